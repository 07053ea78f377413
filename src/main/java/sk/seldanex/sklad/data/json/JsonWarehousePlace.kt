/*
 * Holds one warehouse place id with an optional name.
 */
package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName

data class JsonWarehousePlace(
    @SerializedName("place_id") val place: String,
    @SerializedName("place_name") val name: String?
)
