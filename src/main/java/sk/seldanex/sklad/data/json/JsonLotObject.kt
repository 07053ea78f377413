package sk.seldanex.sklad.data.json

import app.date.DateCalendar
import u4.c_2

/**
 * lot, popSc and both dates may be null, but warehouseId and amount may not.
 */
data class JsonLotObject(
    @c_2("mat")
    val mat: String,
    @c_2("sc")
    val lot: String?,
    @c_2("popsc")
    val popSc: String?,
    @c_2("sklad")
    val warehouseId: Int,
    @c_2("datexp")
    val expDate: DateCalendar?,
    @c_2("datv")
    val prodDate: DateCalendar?,
    @c_2("amount")
    val amount: Double
)
