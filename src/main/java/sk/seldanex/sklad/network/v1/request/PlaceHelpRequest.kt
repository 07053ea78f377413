/*
 * Request for one warehouse number with an optional batch and an optional scanned item, sent under
 * the keys warehouse, batch and item, plus the device id and app version.
 */
package sk.seldanex.sklad.network.v1.request

import com.google.gson.annotations.SerializedName
import sk.seldanex.sklad.data.json.JsonBaseRequest
import sk.seldanex.sklad.data.json.JsonBatch
import sk.seldanex.sklad.data.json.JsonScannedItem

data class PlaceHelpRequest(
    @SerializedName("warehouse")
    internal val warehouse: Int,
    @SerializedName("batch")
    internal val batch: JsonBatch?,
    @SerializedName("item")
    internal val item: JsonScannedItem?,
    override val deviceId: String,
    override val appVersion: String
) : JsonBaseRequest(
    deviceId,
    appVersion
)
