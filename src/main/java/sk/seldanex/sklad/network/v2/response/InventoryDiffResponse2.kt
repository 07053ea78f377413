/*
 * Gson response wrapper whose items property holds the inventory difference entries from the JSON
 * "list" array.
 */
package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2InventoryDiffItem
import com.google.gson.annotations.SerializedName

data class InventoryDiffResponse2(
        @SerializedName("list")
        val items: List<Json2InventoryDiffItem>
)
