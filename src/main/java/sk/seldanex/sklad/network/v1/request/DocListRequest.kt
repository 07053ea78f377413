package sk.seldanex.sklad.network.v1.request

import sk.seldanex.sklad.data.json.JsonBaseRequest
import u4.c_2

/**
 * lastDate is nullable and kept as a plain, unparsed String.
 */
data class DocListRequest(
    @c_2("lastDate")
    internal val lastDate: String?,
    override val deviceId: String,
    override val appVersion: String
) : JsonBaseRequest(deviceId, appVersion)
