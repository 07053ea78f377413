/*
 * Builds a Gson login body that nests the app version, device id, user and password under "data",
 * using the short keys "dev_id", "usr" and "pwd".
 */
package sk.seldanex.sklad.network.v2.request

import com.google.gson.annotations.SerializedName

data class LoginRequest2(@SerializedName("data") val data: Data) {
    /**
     * The flat constructor wraps the four strings into Data, so callers never build it themselves.
     */
    constructor(appVersion: String, deviceId: String, user: String, password: String) : this(
        Data(appVersion = appVersion, deviceId = deviceId, user = user, password = password)
    )

    data class Data(
        @SerializedName("app_version") val appVersion: String,
        @SerializedName("dev_id") val deviceId: String,
        @SerializedName("usr") val user: String,
        @SerializedName("pwd") val password: String
    )
}
