/*
 * Pairs a document code with two integer codes, serialized under the keys "docId", "dok" and
 * "den", plus the device ID and app version.
 */
package sk.seldanex.sklad.network.v1.request

import sk.seldanex.sklad.data.json.JsonBaseRequest
import com.google.gson.annotations.SerializedName

data class DocumentPathRequest(
    @SerializedName("docId")
    internal val documentCode: String,
    @SerializedName("dok")
    var docType: Int,
    @SerializedName("den")
    var docSubType: Int,
    override val deviceId: String,
    override val appVersion: String
) : JsonBaseRequest(deviceId, appVersion)
