/*
 * Exposes a JSON error_message as a throwable exception, with an absent message read as empty.
 */
package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName("error_message") val error: String?,
) : Exception() {

    override val message: String
        get() = this.error ?: ""

    fun format(): String {
        return this.message
    }
}
