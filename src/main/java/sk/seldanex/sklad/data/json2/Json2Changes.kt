/*
 * Gson maps a change listing onto these types: one last-change time per agenda, plus the current
 * time sent with the listing.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName
import app.date.DateTimeCalendar

data class Json2Changes(
    @SerializedName("changes")
    val changes: List<Json2SingleChange>,
    @SerializedName("current_time")
    val time: DateTimeCalendar
) {
    /**
     * Agenda is nullable because Gson leaves it null when the field is missing or the value
     * matches no constant.
     */
    data class Json2SingleChange(
        @SerializedName("agenda")
        val agenda: Json2Agenda?,
        @SerializedName("last_change")
        val lastChange: DateTimeCalendar
    )

    enum class Json2Agenda{
        @SerializedName("products") PRODUCTS,
        @SerializedName("warehouses") WAREHOUSES
    }
}
