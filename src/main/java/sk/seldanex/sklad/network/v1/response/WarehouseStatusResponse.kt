/*
 * Wraps the list of warehouse status entries that the server returns under the key status.
 */
package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonWarehouseStatus

import com.google.gson.annotations.SerializedName

data class WarehouseStatusResponse(
    @SerializedName("status")
    val status: List<JsonWarehouseStatus>
)
