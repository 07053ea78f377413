package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2WarehouseMovement
import u4.c_2

/**
 * Holds movements as one list of Json2WarehouseMovement entries.
 */
data class WarehouseMovementResponse2(
        @c_2("list")
        val movements: List<Json2WarehouseMovement>
)
