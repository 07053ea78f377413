package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonDocument
import u4.c_2

/**
 * documents is a var and can be replaced after construction.
 */
data class DocumentListResponse constructor(
	@field:c_2("documents")
	var documents: List<JsonDocument>,
	@field:c_2("lastTime")
	val time: String

)
