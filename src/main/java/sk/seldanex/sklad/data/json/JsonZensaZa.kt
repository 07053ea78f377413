/*
 * Pairs a numeric category with a level, which defaults to Off when built in Kotlin.
 */
package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName

data class JsonZensaZa(
    @SerializedName("category")
    var category: Int,
    @SerializedName("val")
    var level: JsonZensaZaLevel = JsonZensaZaLevel.Off,
)
