package sk.seldanex.sklad.data.json2

import sk.seldanex.sklad.data.json2.enums.EJson2BatchType
import sk.seldanex.sklad.data.json2.enums.EJson2DocDirection
import u4.c_2

/**
 * Directions here use EJson2DocDirection, not the batch's EJson2BatchDirection.
 */
data class Json2BatchSettings(
    @c_2("allowed_types")
    val types: List<EJson2BatchType>,
    @c_2("allowed_directions")
    val directions: List<EJson2DocDirection>
)
