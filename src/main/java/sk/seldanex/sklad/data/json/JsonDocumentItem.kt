package sk.seldanex.sklad.data.json

import sk.seldanex.sklad.data.json.enums.EJsonBatchDirection
import u4.c_2

/**
 * Property names differ from their annotated keys: mat reads "id", pc reads "porNum", direction
 * reads "batchTypes". lot defaults to an empty string.
 */
data class JsonDocumentItem(
    @c_2("amountOrder")
    val orderedAmount: Double,
    @c_2("amountDeliv")
    val deliveredAmount: Double,
    @c_2("description")
    val description: String,
    @c_2("note")
    val note: String,
    @c_2("id")
    val mat: String,
    @c_2("porNum")
    val pc: Int,
    @c_2("measureUnit")
    val unit: String,
    @c_2("place")
    val place: List<String>,
    @c_2("lot")
    val lot: String = "",
    @c_2("batchTypes")
    val direction: EJsonBatchDirection.JsonBatchDirections?,
    @c_2("warehouse")
    val warehouse: Int?
)
