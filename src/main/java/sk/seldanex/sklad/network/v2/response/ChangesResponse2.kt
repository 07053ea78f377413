package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2Changes
import u4.c_2

/**
 * Holds one Json2Changes object rather than a list of them.
 */
data class ChangesResponse2(
        @c_2("item")
        val data: Json2Changes
)
