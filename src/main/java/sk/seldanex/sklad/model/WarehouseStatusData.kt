/*
 * Holds one stock row for a material, with optional lot and price.
 */
package sk.seldanex.sklad.model

data class WarehouseStatusData(
    val mat: String,
    val name: String,
    val amount: Double,
    val unit: String,
    val lot: String? = null,
    val price: WarehousePrice? = null
)
