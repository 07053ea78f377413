/*
 * Pairs a warehouse id with its places; each element of the wh_places list in
 * WarehousePlacesResponse has this shape.
 */
package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonWarehousePlace

import com.google.gson.annotations.SerializedName

data class WarehouseWrapper(
    @SerializedName("warehouse_id") val id: Int,
    @SerializedName("places") val places: List<JsonWarehousePlace>
)
