package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonDocumentPathObject
import u4.c_2

/**
 * path is nullable, so callers must handle null as well as empty.
 */
data class DocumentPathResponse(
	@field:c_2("path")
	val path:List<JsonDocumentPathObject>?
)
