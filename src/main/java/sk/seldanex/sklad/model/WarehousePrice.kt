/*
 * Holds a total price and an average price in one currency.
 */
package sk.seldanex.sklad.model

data class WarehousePrice(
    val total: Double,
    val average: Double,
    val currency: String
)
