/*
 * Maps one product lot's inventory difference from JSON through Gson: the snapshot amount, the
 * counted real amount and the difference, which is read as sent rather than computed.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName

data class Json2InventoryDiffItem(
    @SerializedName("product_code")
    val productCode: String,
    @SerializedName("lot")
    val lot: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("unit")
    val unit: String,
    @SerializedName("amount_snap")
    val currentAmount: Double,
    @SerializedName("amount_real")
    val realAmount: Double,
    @SerializedName("amount_diff")
    val diffAmount: Double
)
