/*
 * Sync payload read by Gson: an optional settings block plus the list of products.
 */
package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonProduct

import com.google.gson.annotations.SerializedName

data class SyncResponse(
    @SerializedName("settings")
    val settings: SettingsResponse?,

    @SerializedName("products")
    val products: List<JsonProduct>
)
