/*
 * Gson mapping for a label template: id, name, label height and width, and the ZPL printer code as
 * text.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName

data class Json2ZPLTemplate(
    @SerializedName("id_template")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("height")
    val height: Float,
    @SerializedName("width")
    val width: Float,
    @SerializedName("zpl")
    val zpl: String,
)
