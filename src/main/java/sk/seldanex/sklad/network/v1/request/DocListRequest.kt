/*
 * Request body that adds a lastDate string, sent as "lastDate", to the device ID and app version
 * kept by JsonBaseRequest.
 */
package sk.seldanex.sklad.network.v1.request

import sk.seldanex.sklad.data.json.JsonBaseRequest
import com.google.gson.annotations.SerializedName

data class DocListRequest(
    @SerializedName("lastDate")
    internal val lastDate: String?,
    override val deviceId: String,
    override val appVersion: String
) : JsonBaseRequest(deviceId, appVersion)
