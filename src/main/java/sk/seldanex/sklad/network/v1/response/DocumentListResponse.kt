/*
 * Gson target for a document list, with the time read as a plain string under the camelCase key
 * lastTime; documents is reassignable.
 */
package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonDocument
import com.google.gson.annotations.SerializedName

data class DocumentListResponse constructor(
	@field:SerializedName("documents")
	var documents: List<JsonDocument>,
	@field:SerializedName("lastTime")
	val time: String

)
