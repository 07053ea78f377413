/*
 * Gson target that maps the places array in the response body to JsonPlaceObject items.
 */
package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonPlaceObject
import com.google.gson.annotations.SerializedName

data class MPlaceResponse constructor(
    @field:SerializedName("places")
    val places: List<JsonPlaceObject>
)
