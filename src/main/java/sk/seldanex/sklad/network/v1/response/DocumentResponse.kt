/*
 * Gson target that wraps the single JsonDocument found under the document key.
 */
package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonDocument
import com.google.gson.annotations.SerializedName

data class DocumentResponse(
	@field:SerializedName("document")
	val document: JsonDocument
)
