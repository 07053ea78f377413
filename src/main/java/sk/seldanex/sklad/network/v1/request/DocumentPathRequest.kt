package sk.seldanex.sklad.network.v1.request

import sk.seldanex.sklad.data.json.JsonBaseRequest
import u4.c_2

/**
 * docType and docSubType are var and may change after construction; documentCode cannot.
 */
data class DocumentPathRequest(
    @c_2("docId")
    internal val documentCode: String,
    @c_2("dok")
    var docType: Int,
    @c_2("den")
    var docSubType: Int,
    override val deviceId: String,
    override val appVersion: String
) : JsonBaseRequest(deviceId, appVersion)
