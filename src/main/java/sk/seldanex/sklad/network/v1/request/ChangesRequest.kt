/*
 * Adds no fields; it sends only the device ID and app version, which pass straight to
 * JsonBaseRequest.
 */
package sk.seldanex.sklad.network.v1.request

import sk.seldanex.sklad.data.json.JsonBaseRequest

data class ChangesRequest(
    override val deviceId: String,
    override val appVersion: String
) : JsonBaseRequest(deviceId, appVersion)
