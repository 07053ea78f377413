/*
 * Holds a warehouse number and its description, with no database mapping.
 */
package sk.seldanex.sklad.model

data class WarehouseData(
    val id: Int,
    val description: String
)
