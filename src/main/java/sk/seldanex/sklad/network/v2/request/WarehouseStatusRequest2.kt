/*
 * Gson request body that wraps the warehouse ids and lot level in a "data" object.
 */
package sk.seldanex.sklad.network.v2.request

import com.google.gson.annotations.SerializedName

data class WarehouseStatusRequest2(
        @SerializedName("data")
        val data: Data
) {
    /**
     * Builds Data from both arguments, so (listOf(1, 2), 0) is sent as
     * {"data":{"id_warehouses":[1,2],"level":0}}.
     */
    constructor(warehouses: List<Int>, lotLevel: Int) : this(Data(warehouses, lotLevel))

    data class Data(
            @SerializedName("id_warehouses")
            val warehouses: List<Int>,
            @SerializedName("level")
            val lotLevel: Int
    )
}
