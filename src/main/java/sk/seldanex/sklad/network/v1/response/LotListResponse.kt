package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonLotObject
import u4.c_2

/**
 * The property is lotObjects while its annotation name is lots.
 */
data class LotListResponse constructor(
        @field:c_2("lots")
        val lotObjects: List<JsonLotObject>
)
