/*
 * Gson-mapped settings block carrying the server API version and user name; either may be null.
 */
package sk.seldanex.sklad.network.v1.response

import com.google.gson.annotations.SerializedName

data class SettingsResponse(
    @SerializedName("api_version")
    var mServerVersion: String?,

    @SerializedName("user_name")
    var username: String?
)
