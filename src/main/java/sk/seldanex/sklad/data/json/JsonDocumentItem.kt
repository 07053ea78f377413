/*
 * Gson maps one line of a warehouse document, with ordered and delivered amounts, the item code,
 * its unit, the candidate places, the lot, the batch direction and the warehouse.
 */
package sk.seldanex.sklad.data.json

import sk.seldanex.sklad.data.json.enums.EJsonBatchDirection
import com.google.gson.annotations.SerializedName

data class JsonDocumentItem(
    @SerializedName("amountOrder")
    val orderedAmount: Double,
    @SerializedName("amountDeliv")
    val deliveredAmount: Double,
    @SerializedName("description")
    val description: String,
    @SerializedName("note")
    val note: String,
    @SerializedName("id")
    val mat: String,
    @SerializedName("porNum")
    val pc: Int,
    @SerializedName("measureUnit")
    val unit: String,
    @SerializedName("place")
    val place: List<String>,
    @SerializedName("lot")
    val lot: String = "",
    @SerializedName("batchTypes")
    val direction: EJsonBatchDirection.JsonBatchDirections?,
    @SerializedName("warehouse")
    val warehouse: Int?
)
