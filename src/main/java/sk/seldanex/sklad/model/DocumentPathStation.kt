package sk.seldanex.sklad.model

import app.date.DateCalendar

/**
 *
 *  One of the stations on the path of a document item through the warehouse.
 *
 */
data class DocumentPathStation(
    val order: Int,/* serial number when selecting path */
    val place: WarehousePlace,
    val product: Product?,
    val lot: String?,
    val amount: Double,
    val expDate: DateCalendar?,
    val documentItem: DocumentItem?
)
