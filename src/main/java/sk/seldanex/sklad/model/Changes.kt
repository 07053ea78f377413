/*
 * Holds a time plus per-agenda last-change times; getChanges hides entries whose agenda Gson left
 * null, such as unknown agenda names.
 */
package sk.seldanex.sklad.model

import app.date.DateTimeCalendar
import com.google.gson.annotations.SerializedName

data class Changes(
	private val changes: List<DataChange>,
	val time: DateTimeCalendar
) {

	/**
	 * Filters again on every call and never exposes the raw list.
	 */
	fun getChanges() = changes.filter { it.agenda != null }

	enum class DataAgenda {
		PRODUCTS,
		WAREHOUSES,
	}

	data class DataChange(
		@SerializedName("agenda")
		val agenda: DataAgenda?,
		@SerializedName("last_change")
		val lastChange: DateTimeCalendar
	)
}
