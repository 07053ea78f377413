/*
 * Gson target that maps the lots array in the response body to JsonLotObject items.
 */
package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonLotObject
import com.google.gson.annotations.SerializedName

data class LotListResponse constructor(
        @field:SerializedName("lots")
        val lotObjects: List<JsonLotObject>
)
