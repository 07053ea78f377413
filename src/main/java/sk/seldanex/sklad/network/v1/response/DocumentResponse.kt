package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonDocument
import u4.c_2

/**
 * Holds exactly one non-null JsonDocument, unlike NextDocResponse, which holds a list.
 */
data class DocumentResponse(
	@field:c_2("document")
	val document: JsonDocument
)
