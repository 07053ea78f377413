/*
 * Request for one warehouse's movements between dateFrom and dateTo of a given type, with optional
 * search text.
 */
package sk.seldanex.sklad.network.v1.request

import com.google.gson.annotations.SerializedName
import app.date.DateCalendar
import sk.seldanex.sklad.data.json.JsonBaseRequest
import sk.seldanex.sklad.data.json.enums.EJsonMovementType

/**
 * searchQuery defaults to null, but the parameters after it have no defaults. Leaving it out
 * therefore needs named arguments for deviceId and appVersion.
 */
data class WarehouseMovementRequest(
    @SerializedName("warehouse")
    internal val warehouse: Int,
    @SerializedName("date_from")
    internal val dateFrom: DateCalendar,
    @SerializedName("date_to")
    internal val dateTo: DateCalendar,
    @SerializedName("type")
    internal val type: EJsonMovementType,


    @SerializedName("search_query")
    internal val searchQuery: String? = null,

    override val deviceId: String,
    override val appVersion: String
) : JsonBaseRequest(
    deviceId,
    appVersion
)
