package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2Inventory
import u4.c_2

/**
 * Holds a list of Json2Inventory. InventoryResponse2 holds just one.
 */
data class InventoryListResponse2(
        @c_2("list")
        val data: List<Json2Inventory>
)
