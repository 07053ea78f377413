package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2InventoryDiffItem
import u4.c_2

/**
 * Holds the diff as a list of Json2InventoryDiffItem entries.
 */
data class InventoryDiffResponse2(
        @c_2("list")
        val items: List<Json2InventoryDiffItem>
)
