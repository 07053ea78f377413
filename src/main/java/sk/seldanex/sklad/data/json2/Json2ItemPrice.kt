/*
 * Wraps a single private base price read by Gson; EMPTY is the zero-base instance.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName

data class Json2ItemPrice(
    @SerializedName("base")
    private val base: Double
) {
    companion object {
        val EMPTY = Json2ItemPrice(0.0)
    }
}
