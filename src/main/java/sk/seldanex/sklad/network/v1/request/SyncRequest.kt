/*
 * Request holding the device id and app version, optionally with credentials.
 */
package sk.seldanex.sklad.network.v1.request

import sk.seldanex.sklad.data.json.JsonBaseRequest

data class SyncRequest(
    override val deviceId: String,
    override val appVersion: String
) : JsonBaseRequest(
    deviceId,
    appVersion
) {
    /**
     * Takes the credentials first. It stores them through JsonBaseRequest setters after the
     * primary constructor runs.
     */
    constructor(username: String,
                password: String,
                deviceID: String,
                appVersion: String) : this(deviceID, appVersion) {
        this.setUsername(username)
        this.setPassword(password)
    }

}
