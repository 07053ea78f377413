/*
 * One history record of a material lot, with its warehouse, expiry and production dates, amount,
 * direction, transfer flag, timestamp and document id, read by Gson from short JSON keys.
 */
package sk.seldanex.sklad.network.v1.response

import app.date.DateCalendar
import app.date.DateTimeCalendar

import sk.seldanex.sklad.data.json.enums.EJsonBatchDirection

import com.google.gson.annotations.SerializedName

/**
 * Kotlin names differ from the JSON keys (sc becomes lot, sklad becomes warehouseId, datexp
 * becomes expDate, datv becomes prodDate), so a renamed server key means editing only its
 * annotation.
 */
data class WPHistoryItem(
    @SerializedName("mat")
    val mat: String,
    @SerializedName("sc")
    val lot: String,
    @SerializedName("popsc")
    val popSc: String,
    @SerializedName("sklad")
    val warehouseId: Int,
    @SerializedName("datexp")
    val expDate: DateCalendar,
    @SerializedName("datv")
    val prodDate: DateCalendar,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("direction")
    val direction: EJsonBatchDirection,
    @SerializedName("is_transfer")
    val isTransfer: Boolean,
    @SerializedName("timestamp")
    val timestamp: DateTimeCalendar,
    @SerializedName("doc_id")
    val docId: String
)
