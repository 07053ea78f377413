/*
 * Request body that carries only the device id and app version handed to JsonBaseRequest.
 */
package sk.seldanex.sklad.network.v1.request

import sk.seldanex.sklad.data.json.JsonBaseRequest

data class ZPLRequest constructor(
	override val deviceId: String,
	override val appVersion: String
) : JsonBaseRequest(deviceId, appVersion)
