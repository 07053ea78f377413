/*
 * Holds place lists grouped per warehouse, read from the key wh_places.
 */
package sk.seldanex.sklad.network.v1.response

import com.google.gson.annotations.SerializedName

data class WarehousePlacesResponse(
    @SerializedName("wh_places")
    val places: List<WarehouseWrapper>
)
