package sk.seldanex.sklad.network.v1.response

import u4.c_2

/**
 * Holds ruk as a non-null String, and its format is never checked.
 */
data class RukResponse(
	@field:c_2("ruk")
	val ruk: String
)
