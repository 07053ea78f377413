package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName

/**
 * JSON object for a storage place with its capacity and lots
 */
data class JsonPlaceObject(
                              @SerializedName("place_id")
                              val id: String,
                              @SerializedName("place_name")
                              val name: String,
                              @SerializedName("capacity_total")
                              val capTotal: Double,
                              @SerializedName("capacity_free")
                              val capFree: Double,
                              @SerializedName("items")
                              val lotList: List<JsonLotObject>
) {
}
