/*
 * Gson response wrapper that reads one inventory from the JSON "item" key into data.
 */
package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2Inventory
import com.google.gson.annotations.SerializedName

data class InventoryResponse2(
        @SerializedName("item")
        val data: Json2Inventory
)
