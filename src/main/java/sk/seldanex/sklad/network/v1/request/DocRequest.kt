/*
 * Names one document to fetch: the JSON key is "docId", while the Kotlin property is mDocumentID.
 */
package sk.seldanex.sklad.network.v1.request

import sk.seldanex.sklad.data.json.JsonBaseRequest
import com.google.gson.annotations.SerializedName

data class DocRequest(
    @SerializedName("docId")
    internal val mDocumentID: String,
    override val deviceId: String,
    override val appVersion: String
) : JsonBaseRequest(deviceId, appVersion)
