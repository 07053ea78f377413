/*
 * Gson maps a document with its line items and batch settings. The expiration limit is kept both
 * as a number and as a calendar date, and no field has a default.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName
import app.date.DateCalendar

data class Json2Document(
    @SerializedName("document_number")
    val documentNumber: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("expiration_limit")
    val expirationLimit: Double,
    @SerializedName("expiration_limit_date")
    val expirationLimitDate: DateCalendar,
    @SerializedName("document_items")
    val items: List<Json2DocumentItem>,
    @SerializedName("batch_settings")
    val settings: Json2BatchSettings
)
