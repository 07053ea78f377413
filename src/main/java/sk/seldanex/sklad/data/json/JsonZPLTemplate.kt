/*
 * Gson fills this with a numbered, named template, its float height and width, and zpl text.
 */
package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName

data class JsonZPLTemplate(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("height") val height: Float,
    @SerializedName("width") val width: Float,
    @SerializedName("zpl") val zpl: String)
