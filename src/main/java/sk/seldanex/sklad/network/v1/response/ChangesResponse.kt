/*
 * Gson target for a changes payload: a list of JsonSingleChange entries plus the current_time
 * value, typed as DateTimeCalendar.
 */
package sk.seldanex.sklad.network.v1.response

import app.date.DateTimeCalendar
import sk.seldanex.sklad.data.json.JsonSingleChange
import com.google.gson.annotations.SerializedName

data class ChangesResponse(
        @field:SerializedName("changes")
        val changes: List<JsonSingleChange>,
        @field:SerializedName("current_time")
        val time: DateTimeCalendar
)
