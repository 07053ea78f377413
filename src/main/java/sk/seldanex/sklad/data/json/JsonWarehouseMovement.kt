/*
 * Records one warehouse movement of a material, with its document, company, date, amount and unit;
 * the JSON key id fills mat and doc_id fills documentId.
 */
package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName
import app.date.DateCalendar

data class JsonWarehouseMovement(
    @SerializedName("id") val mat: String,
    @SerializedName("name") val name: String,
    @SerializedName("doc_id") val documentId: String,
    @SerializedName("company_id") val companyId: Int,
    @SerializedName("company_name") val companyName: String,
    @SerializedName("date") val date: DateCalendar,
    @SerializedName("amount") val amount: Double,
    @SerializedName("unit") val unit: String
)
