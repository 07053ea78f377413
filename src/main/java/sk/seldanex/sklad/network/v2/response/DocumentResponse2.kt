package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2Document
import u4.c_2

/**
 * Holds one Json2Document rather than a list of them.
 */
data class DocumentResponse2(
        @c_2("item")
        val document: Json2Document
)
