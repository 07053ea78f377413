package sk.seldanex.sklad.data.json

import app.date.DateCalendar
import u4.c_2

/**
 * lot and expDate may be null. productCode reads the "mat" key and lot reads "sc".
 */
data class JsonDocumentPathObject(
    @c_2("station")
    val station: Int,
    @c_2("place")
    val place: JsonWarehousePlace, // Warehouse place
    @c_2("mat")
    val productCode: String, // Goods code
    @c_2("sc")
    val lot: String?, // LOT number
    @c_2("datexp")
    val expDate: DateCalendar?, // Expiration date
    @c_2("amount")
    val amount: Double // Amount
)
