/*
 * Holds an item's base price, read from the JSON key base.
 */
package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName

data class JsonItemPrice(
    @SerializedName("base")
    private val base: Double,
) {

    companion object {

        /**
         * Shared zero-base instance, equal to any other zero-base price.
         */
        val EMPTY = JsonItemPrice(0.0)
    }
}
