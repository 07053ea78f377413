package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2Inventory
import u4.c_2

/**
 * Holds one Json2Inventory. InventoryListResponse2 is the list form.
 */
data class InventoryResponse2(
        @c_2("item")
        val data: Json2Inventory
)
