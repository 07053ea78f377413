/*
 * Holds a material's stock amount, with optional per-lot amounts; @JvmOverloads lets Java callers
 * omit lotMap.
 */
package sk.seldanex.sklad.model

data class WarehouseStatus @JvmOverloads constructor(
    val mat: String,
    val name: String,
    val amount: Double,
    val unit: String,
    val lotMap: Map<String, Double> = emptyMap()
)
