/*
 * Holds one dated movement of a material on a document with a company; note and price are
 * optional.
 */
package sk.seldanex.sklad.model

import app.date.DateCalendar

data class WarehouseMovement(
    val mat: String,
    val name: String,
    val documentId: String,
    val companyId: Int,
    val companyName: String,
    val date: DateCalendar,
    val amount: Double,
    val unit: String,
    val note: String? = null,
    val price: Price? = null
)
