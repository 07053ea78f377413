/*
 * Wraps the single place object the server sends under the key wplace.
 */
package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonPlaceObject

import com.google.gson.annotations.SerializedName

data class WPlaceResponse(
    @SerializedName("wplace")
    val placeObject: JsonPlaceObject
)
