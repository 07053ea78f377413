package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2WarehouseStatus
import u4.c_2

/**
 * Holds warehouse statuses as one list of Json2WarehouseStatus entries.
 */
data class WarehouseStatusResponse2(
        @c_2("list")
        val statuses: List<Json2WarehouseStatus>
)
