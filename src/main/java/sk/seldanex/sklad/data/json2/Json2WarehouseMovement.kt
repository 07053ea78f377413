/*
 * Holds one warehouse movement line as Gson reads it from JSON, keyed by snake_case names; several
 * properties differ from their keys, such as mat for product_code and companyId for id_customer.
 */
package sk.seldanex.sklad.data.json2

import app.date.DateCalendar
import com.google.gson.annotations.SerializedName

/**
 * meta and price are the only nullable properties, so these two are the ones a movement is typed
 * to arrive without.
 */
data class Json2WarehouseMovement  (
    @SerializedName("amount_base_unit")
    val amount: Double,
    @SerializedName("doc_number")
    val docNumber: Long,
    @SerializedName("lot")
    val lot: String,
    @SerializedName("name")
    val productName: String,
    @SerializedName("product_code")
    val mat: String,
    @SerializedName("doc_created_date")
    val docDate: DateCalendar,
    @SerializedName("id_customer")
    val companyId: Int,
    @SerializedName("customer_name")
    val companyName: String,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("ufid")
    val ufid: String,
    @SerializedName("meta")
    val meta: Json2Meta?,
    @SerializedName("unit_price")
    val price: Json2Price?
)
