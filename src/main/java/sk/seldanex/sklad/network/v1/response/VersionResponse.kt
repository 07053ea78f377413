/*
 * Server version reply: a nullable API version string plus the server's feature set.
 */
package sk.seldanex.sklad.network.v1.response

import sk.seldanex.sklad.data.json.JsonServerFeatures

import com.google.gson.annotations.SerializedName

data class VersionResponse(
    @SerializedName("api_version")
    val version: String?,

    @SerializedName("features")
    val features: JsonServerFeatures
)
