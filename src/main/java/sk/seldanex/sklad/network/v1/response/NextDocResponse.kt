package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonDocument
import u4.c_2

/**
 * documents is a var and can be reassigned after construction.
 */
data class NextDocResponse constructor(
	@field:c_2("documents")
	var documents: List<JsonDocument>
)
