/*
 * Pairs a batch, serialized under data, with the device id and app version of JsonBaseRequest.
 */
package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName

data class JsonBatchRequest(
    @SerializedName("data") val batch: JsonBatch,
    override val deviceId: String,
    override val appVersion: String,
) : JsonBaseRequest(deviceId, appVersion)
