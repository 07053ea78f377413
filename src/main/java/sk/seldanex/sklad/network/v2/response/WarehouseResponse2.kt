/*
 * Gson response wrapper that reads the warehouses from the JSON "list" array.
 */
package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2Warehouse
import com.google.gson.annotations.SerializedName

data class WarehouseResponse2(
        @SerializedName("list")
        val warehouses: List<Json2Warehouse>
)
