package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonWarehousePlace
import u4.c_2

/**
 * Nothing here checks that start is at most end.
 */
data class PlaceHelpResponse constructor(
        @field:c_2("start")
        val start: Int,
        @field:c_2("end")
        val end: Int,
        @field:c_2("places")
        val places: List<JsonWarehousePlace>
)
