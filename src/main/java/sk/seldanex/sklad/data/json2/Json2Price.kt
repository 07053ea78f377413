/*
 * Maps a base price with its tax rate and currency from JSON through Gson.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName

data class Json2Price(
    @SerializedName("base")
    val base: Double,
    @SerializedName("tax_rate")
    val taxRate: Double,
    @SerializedName("currency")
    val currency: String
)
