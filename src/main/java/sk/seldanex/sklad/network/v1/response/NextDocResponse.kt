/*
 * Gson target holding a reassignable list of JsonDocument; unlike DocumentListResponse it has no
 * time field.
 */
package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonDocument
import com.google.gson.annotations.SerializedName

data class NextDocResponse constructor(
	@field:SerializedName("documents")
	var documents: List<JsonDocument>
)
