package sk.seldanex.sklad.network.v2.response

import app.date.b_2
import sk.seldanex.sklad.data.json2.enums.EJson2ServerFeature
import u4.c_2

/**
 * apiVersion is kept as a String, so any version comparison must parse it first.
 */
data class VersionResponse2(
        @c_2("api_version")
        val apiVersion: String,
        @c_2("build_time")
        val buildTime: b_2,
        @c_2("features")
        val features: List<EJson2ServerFeature>
)
