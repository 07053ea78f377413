/*
 * Gson target for a document path; path is nullable, so callers must handle a missing list.
 */
package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonDocumentPathObject
import com.google.gson.annotations.SerializedName

data class DocumentPathResponse(
	@field:SerializedName("path")
	val path:List<JsonDocumentPathObject>?
)
