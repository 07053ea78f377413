package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonPlaceObject
import u4.c_2

/**
 * places is a non-null list, but it may still be empty.
 */
data class MPlaceResponse constructor(
    @field:c_2("places")
    val places: List<JsonPlaceObject>
)
