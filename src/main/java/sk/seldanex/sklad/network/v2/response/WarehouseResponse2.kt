package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2Warehouse
import u4.c_2

/**
 * Holds every returned warehouse in one Json2Warehouse list.
 */
data class WarehouseResponse2(
        @c_2("list")
        val warehouses: List<Json2Warehouse>
)
