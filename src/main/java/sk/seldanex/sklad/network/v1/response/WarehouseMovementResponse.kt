/*
 * Wraps the list of warehouse movements that the server returns under the key movements.
 */
package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonWarehouseMovement

import com.google.gson.annotations.SerializedName

data class WarehouseMovementResponse(
    @SerializedName("movements")
    val movements: List<JsonWarehouseMovement>
)
