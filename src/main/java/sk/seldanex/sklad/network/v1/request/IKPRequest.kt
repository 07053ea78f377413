package sk.seldanex.sklad.network.v1.request

import sk.seldanex.sklad.data.json.JsonBaseRequest
import u4.c_2

/**
 * ikp and label are both required, non-null, and have no defaults.
 */
data class IKPRequest(
    @c_2("ikp")
    internal val ikp: String,
    @c_2("label")
    internal val label: String,
    override val deviceId: String,
    override val appVersion: String
) : JsonBaseRequest(deviceId, appVersion)
