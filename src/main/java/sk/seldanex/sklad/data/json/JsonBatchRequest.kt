package sk.seldanex.sklad.data.json

import u4.JsonField

/**
 * deviceId and appVersion are overridden here and also passed to the base constructor.
 */
data class JsonBatchRequest(
    @JsonField("data") val batch: JsonBatch,
    override val deviceId: String,
    override val appVersion: String,
) : JsonBaseRequest(deviceId, appVersion)
