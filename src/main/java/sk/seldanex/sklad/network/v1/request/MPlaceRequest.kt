/*
 * Request body with product ids under mat_list and optional warehouse ids under id_warehouses,
 * plus the device id and app version passed to JsonBaseRequest.
 */
package sk.seldanex.sklad.network.v1.request

import com.google.gson.annotations.SerializedName
import sk.seldanex.sklad.data.json.JsonBaseRequest

data class MPlaceRequest(
        @SerializedName("mat_list")
        internal val productIds: List<String>,
        @SerializedName("id_warehouses")
        internal val warehouses: List<Int>?,
        override val deviceId: String,
        override val appVersion: String,
) : JsonBaseRequest(deviceId, appVersion) {
    /**
     * Turns the vararg ids and the nullable array into lists. A null array stays null rather than
     * becoming an empty list.
     */
    constructor(
            deviceId: String,
            appVersion: String,
            warehouses: Array<Int>?,
            vararg mat: String,
    ) : this(
            productIds = mat.toList(),
            warehouses = warehouses?.toList(),
            deviceId = deviceId,
            appVersion = appVersion
    )
}
