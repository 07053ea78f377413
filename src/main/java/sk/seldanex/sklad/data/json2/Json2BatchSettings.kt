/*
 * Lists which batch types and document directions are allowed, read from the allowed_types and
 * allowed_directions JSON arrays.
 */
package sk.seldanex.sklad.data.json2

import sk.seldanex.sklad.data.json2.enums.EJson2BatchType
import sk.seldanex.sklad.data.json2.enums.EJson2DocDirection
import com.google.gson.annotations.SerializedName

data class Json2BatchSettings(
    @SerializedName("allowed_types")
    val types: List<EJson2BatchType>,
    @SerializedName("allowed_directions")
    val directions: List<EJson2DocDirection>
)
