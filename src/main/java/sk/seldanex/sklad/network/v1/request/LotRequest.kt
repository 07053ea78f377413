/*
 * Asks about a list of product IDs, sent as "mat_list", within one warehouse number.
 */
package sk.seldanex.sklad.network.v1.request

import sk.seldanex.sklad.data.json.JsonBaseRequest
import com.google.gson.annotations.SerializedName

data class LotRequest(
    @SerializedName("mat_list")
    internal val productIds: List<String>,
    @SerializedName("warehouse")
    internal val warehouse: Int,
    override val deviceId: String,
    override val appVersion: String
) : JsonBaseRequest(deviceId, appVersion) {

    /**
     * Vararg form: LotRequest(3, dev, ver, "A", "B") gives productIds ["A", "B"]; with no mat
     * arguments the list is empty.
     */
    constructor(warehouse: Int, deviceId: String, appVersion: String, vararg mat: String) : this(mat.toList(), warehouse, deviceId, appVersion)

}
