/*
 * Gson response wrapper that reads a list of inventories from the JSON "list" array into data.
 */
package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2Inventory
import com.google.gson.annotations.SerializedName

data class InventoryListResponse2(
        @SerializedName("list")
        val data: List<Json2Inventory>
)
