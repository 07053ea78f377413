/*
 * Maps a package's base-unit amount, barcode and unit from JSON through Gson keys.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName

data class Json2Package(
    @SerializedName("amount_base_units")
    val amountBaseUnits: Double,
    @SerializedName("barcode")
    val barcode: String = "",
    @SerializedName("unit")
    val unit: String
)
