package sk.seldanex.sklad.data.json2

import app.date.DateCalendar
import app.date.DateTimeCalendar
import u4.c_2

/**
 * All fields are private, so values are read only through the generated equals, hashCode, toString
 * and copy. A missing unit price becomes Json2ItemPrice.EMPTY, never null.
 */
data class Json2BatchItem(
    @c_2("amount")
    private val amount: Double,
    @c_2("amount_base_unit")
    private val amountBaseUnit: Double,
    @c_2("barcode")
    private val barcode: String,
    @c_2("date_exp")
    private val dateExp: DateCalendar?,
    @c_2("lot")
    private val lot: String?,
    @c_2("name")
    private val name: String,
    @c_2("palette")
    private val palette: Int,
    @c_2("product_code")
    private val productId: String,
    @c_2("status")
    private val status: Int,
    @c_2("timestamp_client")
    private val timeStampClient: DateTimeCalendar,
    @c_2("unit")
    private val unit: String,
    @c_2("wplace")
    private val warehousePlace: String?,
    @c_2("unit_price")
    private val unitPrice: Json2ItemPrice = Json2ItemPrice.EMPTY
)
