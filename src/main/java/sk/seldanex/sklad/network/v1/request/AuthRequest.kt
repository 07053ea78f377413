/*
 * Carries one hash string, serialized by Gson under the JSON key "hash".
 */
package sk.seldanex.sklad.network.v1.request

import com.google.gson.annotations.SerializedName

data class AuthRequest(
    @SerializedName("hash")
    internal var hash: String
) {
}
