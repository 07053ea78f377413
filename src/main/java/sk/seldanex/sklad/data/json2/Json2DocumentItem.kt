/*
 * Gson maps one line of a document: the product code and lot, the ordered and delivered amounts,
 * and a direction from EJson2DocDirection.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName
import sk.seldanex.sklad.data.json2.enums.EJson2DocDirection

/**
 * Warehouse place is a list, so one item can name several places or none.
 */
data class Json2DocumentItem(
        @SerializedName("item_number")
        val itemNumber: Int,
        @SerializedName("product_code")
        val productCode: String,
        @SerializedName("lot")
        val lot: String,
        @SerializedName("amount_ordered")
        val amountOrdered: Double,
        @SerializedName("amount_delivered")
        val amountDelivered: Double,
        @SerializedName("wplace")
        val warehousePlace: List<String>,
        @SerializedName("direction")
        val direction: EJson2DocDirection
)
