package sk.seldanex.sklad.data.json

import u4.JsonField

data class ApiError(
    @JsonField("error_message") val error: String?,
) : Exception() {

    /**
     * A null error_message gives an empty message, never null.
     */
    override val message: String
        get() = this.error ?: ""

    fun format(): String {
        return this.message
    }
}
