/*
 * Gson fills templates from the JSON "list" array of ZPL templates.
 */
package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2ZPLTemplate
import com.google.gson.annotations.SerializedName

data class ZPLResponse2(
        @SerializedName("list") val templates: List<Json2ZPLTemplate>
)
