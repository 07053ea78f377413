/*
 * Wraps the list of ZPL label templates returned under the key templates.
 */
package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonZPLTemplate

import com.google.gson.annotations.SerializedName

data class ZPLResponse(
    @SerializedName("templates") val templates: List<JsonZPLTemplate>
)
