/*
 * Gson response wrapper that reads warehouse movement entries from the JSON "list" array into
 * movements.
 */
package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2WarehouseMovement
import com.google.gson.annotations.SerializedName

data class WarehouseMovementResponse2(
        @SerializedName("list")
        val movements: List<Json2WarehouseMovement>
)
