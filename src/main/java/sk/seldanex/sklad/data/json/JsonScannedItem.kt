/*
 * Holds one scanned-barcode record read from or written to JSON by Gson. Dates, places, lot, unit
 * and pack id may be null, while batch, user, timestamp, barcode, amounts, status and palette are
 * non-null.
 */
package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName
import app.date.DateCalendar
import app.date.DateTimeCalendar

/**
 * Several keys are renamed: bc_id fills mat, bc_datv fills datProd and pack_id fills krtId. Kotlin
 * callers that omit price get JsonItemPrice.EMPTY.
 */
data class JsonScannedItem(
    @SerializedName("name") val name: String?,
    @SerializedName("bc_datexp") val datExp: DateCalendar?,
    @SerializedName("bc_datv") val datProd: DateCalendar?,
    @SerializedName("bc_dmt") val dmt: DateCalendar?,
    @SerializedName("wplace") val wPlace: String?,
    @SerializedName("wplace2") val wPlace2: String?,
    @SerializedName("batch_name") val batchName: String,
    @SerializedName("user") val user: String,
    @SerializedName("timestamp") val timeStamp: DateTimeCalendar,
    @SerializedName("barcode") val barcode: String,
    @SerializedName("bc_id") val mat: String?,
    @SerializedName("bc_lot") val lot: String?,
    @SerializedName("bc_unit") val unit: String?,
    @SerializedName("amount") val amount: Double,
    @SerializedName("bc_amount") val bcAmount: Double,
    @SerializedName("status") val status: Int,
    @SerializedName("palette") val palette: Int,
    @SerializedName("pack_id") val krtId: String?,
    @SerializedName("unit_price") val price: JsonItemPrice = JsonItemPrice.EMPTY
)
