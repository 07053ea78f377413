/*
 * Gson target that holds the single string found under the ruk key.
 */
package sk.seldanex.sklad.network.v1.response

import com.google.gson.annotations.SerializedName

data class RukResponse(
	@field:SerializedName("ruk")
	val ruk: String
)
