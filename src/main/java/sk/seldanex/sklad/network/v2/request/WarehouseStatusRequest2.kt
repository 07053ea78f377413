package sk.seldanex.sklad.network.v2.request

import u4.c_2

data class WarehouseStatusRequest2(
        @c_2("data")
        val data: Data
) {
    /**
     * Lets callers pass the warehouse IDs and lot level directly, without building Data
     * themselves.
     */
    constructor(warehouses: List<Int>, lotLevel: Int) : this(Data(warehouses, lotLevel))

    data class Data(
            @c_2("id_warehouses")
            val warehouses: List<Int>,
            @c_2("level")
            val lotLevel: Int
    )
}
