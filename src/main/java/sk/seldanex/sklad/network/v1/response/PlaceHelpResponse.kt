/*
 * Gson target for a list of JsonWarehousePlace entries, with the start and end integers read from
 * the same response body.
 */
package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonWarehousePlace
import com.google.gson.annotations.SerializedName

data class PlaceHelpResponse constructor(
        @field:SerializedName("start")
        val start: Int,
        @field:SerializedName("end")
        val end: Int,
        @field:SerializedName("places")
        val places: List<JsonWarehousePlace>
)
