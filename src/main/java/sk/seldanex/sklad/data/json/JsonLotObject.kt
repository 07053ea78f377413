/*
 * Gson maps the stock of one goods code in one warehouse, split by lot, with optional expiry and
 * production dates.
 */
package sk.seldanex.sklad.data.json

import app.date.DateCalendar
import com.google.gson.annotations.SerializedName

/**
 * The lot, popSc and both dates are nullable, so entries may arrive without lot data.
 */
data class JsonLotObject(
    @SerializedName("mat")
    val mat: String,
    @SerializedName("sc")
    val lot: String?,
    @SerializedName("popsc")
    val popSc: String?,
    @SerializedName("sklad")
    val warehouseId: Int,
    @SerializedName("datexp")
    val expDate: DateCalendar?,
    @SerializedName("datv")
    val prodDate: DateCalendar?,
    @SerializedName("amount")
    val amount: Double
)
