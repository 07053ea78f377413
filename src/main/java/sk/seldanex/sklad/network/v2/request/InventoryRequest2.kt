/*
 * Builds a Gson request body that nests a date and a warehouse id inside a "data" object.
 */
package sk.seldanex.sklad.network.v2.request

import com.google.gson.annotations.SerializedName
import app.date.DateCalendar

data class InventoryRequest2(@SerializedName("data") val data: Data) {
    /**
     * The flat constructor lets callers skip building Data and wraps the two values for them.
     */
    constructor(date: DateCalendar, warehouseId: Int) : this(
        Data(date = date, warehouseId = warehouseId)
    )

    data class Data(
        @SerializedName("date") val date: DateCalendar,
        @SerializedName("id_warehouse") val warehouseId: Int
    )

}
