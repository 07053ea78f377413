/*
 * Gson response wrapper that exposes the single document found under the JSON "item" key.
 */
package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2Document
import com.google.gson.annotations.SerializedName

data class DocumentResponse2(
        @SerializedName("item")
        val document: Json2Document
)
