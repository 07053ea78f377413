/*
 * Login request whose data class properties hold only the device ID and app version.
 */
package sk.seldanex.sklad.network.v1.request

import sk.seldanex.sklad.data.json.JsonBaseRequest

data class LoginRequest(
    override val deviceId: String,
    override val appVersion: String
) : JsonBaseRequest(deviceId, appVersion) {
    /**
     * Runs the primary constructor first, then calls setUsername and setPassword, so the
     * credentials are not part of the generated equals, hashCode or toString.
     */
    constructor(username: String, password: String, deviceID: String, appVersion: String) : this(deviceID, appVersion) {
        setUsername(username)
        setPassword(password)
    }
}
