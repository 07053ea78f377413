/*
 * Sends an ikp value and a label under the keys "ikp" and "label", along with the device ID and
 * app version.
 */
package sk.seldanex.sklad.network.v1.request

import sk.seldanex.sklad.data.json.JsonBaseRequest
import com.google.gson.annotations.SerializedName

data class IKPRequest(
    @SerializedName("ikp")
    internal val ikp: String,
    @SerializedName("label")
    internal val label: String,
    override val deviceId: String,
    override val appVersion: String
) : JsonBaseRequest(deviceId, appVersion)
