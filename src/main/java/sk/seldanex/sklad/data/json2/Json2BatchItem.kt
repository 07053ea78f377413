/*
 * Holds one item line of a batch as Gson fields keyed by snake_case names. Every property is
 * private, so its values are reached only through serialization and the generated equals,
 * hashCode, toString and copy.
 */
package sk.seldanex.sklad.data.json2

import app.date.DateCalendar
import app.date.DateTimeCalendar
import com.google.gson.annotations.SerializedName

/**
 * productId is written under product_code and warehousePlace under wplace. Expiry date, lot and
 * place may be null, and unitPrice falls back to Json2ItemPrice.EMPTY.
 */
data class Json2BatchItem(
    @SerializedName("amount")
    private val amount: Double,
    @SerializedName("amount_base_unit")
    private val amountBaseUnit: Double,
    @SerializedName("barcode")
    private val barcode: String,
    @SerializedName("date_exp")
    private val dateExp: DateCalendar?,
    @SerializedName("lot")
    private val lot: String?,
    @SerializedName("name")
    private val name: String,
    @SerializedName("palette")
    private val palette: Int,
    @SerializedName("product_code")
    private val productId: String,
    @SerializedName("status")
    private val status: Int,
    @SerializedName("timestamp_client")
    private val timeStampClient: DateTimeCalendar,
    @SerializedName("unit")
    private val unit: String,
    @SerializedName("wplace")
    private val warehousePlace: String?,
    @SerializedName("unit_price")
    private val unitPrice: Json2ItemPrice = Json2ItemPrice.EMPTY
)
