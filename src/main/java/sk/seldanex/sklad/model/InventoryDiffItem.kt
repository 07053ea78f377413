package sk.seldanex.sklad.model

/**
 *  Class containiner for Inventory Diff Item data
 */
data class InventoryDiffItem(
    val productCode: String,
    val productName: String,
    val lot: String,
    val unit: String,
    val currentAmount: Double,
    val realAmount: Double,
    val diffAmount: Double
)
