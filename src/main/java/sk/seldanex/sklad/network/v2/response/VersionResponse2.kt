/*
 * Gson response that reads the server's API version string, build time and feature list from
 * top-level keys, with no item wrapper.
 */
package sk.seldanex.sklad.network.v2.response

import app.date.DateTimeCalendar
import sk.seldanex.sklad.data.json2.enums.EJson2ServerFeature
import com.google.gson.annotations.SerializedName

data class VersionResponse2(
        @SerializedName("api_version")
        val apiVersion: String,
        @SerializedName("build_time")
        val buildTime: DateTimeCalendar,
        @SerializedName("features")
        val features: List<EJson2ServerFeature>
)
