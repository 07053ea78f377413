/*
 * Pairs an optional agenda with the time of its last change.
 */
package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName
import app.date.DateTimeCalendar

data class JsonSingleChange(
    @SerializedName("agenda") val agenda: JsonAgenda?,
    @SerializedName("last_change") val lastChange: DateTimeCalendar
)
