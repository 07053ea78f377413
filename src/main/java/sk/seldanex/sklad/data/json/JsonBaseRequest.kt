package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName

/**
 * Fields shared by every request: the device id and app version are fixed at construction, and the
 * credentials can be set later.
 */
abstract class JsonBaseRequest(
    @SerializedName("devId")
    open val deviceId: String,
    @SerializedName("app_version")
    open val appVersion: String
) {
    @SerializedName("usr")
    internal var username: String? = null
    @SerializedName("pwd")
    internal var password: String? = null

    /**
     * Mind the argument order: the credentials come first, then the device id and the app version.
     */
    constructor(username: String, password: String, deviceID: String, appVersion: String) : this(deviceID, appVersion) {
        this.username = username
        this.password = password
    }

    fun setUsername(username: String) {
        this.username = username
    }

    fun setPassword(password: String) {
        this.password = password
    }
}
