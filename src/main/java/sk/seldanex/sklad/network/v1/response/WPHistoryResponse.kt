/*
 * Wraps the list of history items the server sends under the key items.
 */
package sk.seldanex.sklad.network.v1.response

import com.google.gson.annotations.SerializedName

data class WPHistoryResponse(
    @SerializedName("items")
    val items: List<WPHistoryItem>
)
