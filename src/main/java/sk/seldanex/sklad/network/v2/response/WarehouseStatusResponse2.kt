/*
 * Gson response wrapper that reads warehouse status entries from the JSON "list" array into
 * statuses.
 */
package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2WarehouseStatus
import com.google.gson.annotations.SerializedName

data class WarehouseStatusResponse2(
        @SerializedName("list")
        val statuses: List<Json2WarehouseStatus>
)
