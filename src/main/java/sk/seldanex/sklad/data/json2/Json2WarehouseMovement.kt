package sk.seldanex.sklad.data.json2

import app.date.a_2
import u4.c_2

/**
 * mat is tagged with the product_code key. meta and price are nullable but have no default, so
 * both must be passed.
 */
data class Json2WarehouseMovement  (
    @c_2("amount_base_unit")
    val amount: Double,
    @c_2("doc_number")
    val docNumber: Long,
    @c_2("lot")
    val lot: String,
    @c_2("name")
    val productName: String,
    @c_2("product_code")
    val mat: String,
    @c_2("doc_created_date")
    val docDate: a_2,
    @c_2("id_customer")
    val companyId: Int,
    @c_2("customer_name")
    val companyName: String,
    @c_2("unit")
    val unit: String,
    @c_2("ufid")
    val ufid: String,
    @c_2("meta")
    val meta: Json2Meta?,
    @c_2("unit_price")
    val price: Json2Price?
)
