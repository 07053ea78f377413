package sk.seldanex.sklad.network.v1.response

import app.date.b_2
import sk.seldanex.sklad.data.json.JsonSingleChange
import u4.c_2

/**
 * Both fields are non-null types, but changes may still be empty.
 */
data class ChangesResponse(
        @field:c_2("changes")
        val changes: List<JsonSingleChange>,
        @field:c_2("current_time")
        val time: b_2
)
