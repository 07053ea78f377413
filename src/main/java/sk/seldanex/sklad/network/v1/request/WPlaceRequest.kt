/*
 * Request that sends one place id string under the key place_id, along with the device id and app
 * version.
 */
package sk.seldanex.sklad.network.v1.request

import com.google.gson.annotations.SerializedName
import sk.seldanex.sklad.data.json.JsonBaseRequest

data class WPlaceRequest(
    @SerializedName("place_id")
    internal val wplace: String,
    override val deviceId: String,
    override val appVersion: String
) : JsonBaseRequest(
    deviceId,
    appVersion
) {}
