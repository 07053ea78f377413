/*
 * Models an API error read by Gson and thrown as an exception. When body is null, message and the
 * field list fall back to empty.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName

data class Api2Error(
    @SerializedName("common")
    val body: Api2ErrorBody?
) : Exception() {

    override val message: String
        get() = body?.message.orEmpty()
    private val invalidFields: List<Api2InvalidField>
        get() = body?.invalidFields.orEmpty()

    /**
     * Builds the message, then a blank line and one "error: locator" line per field. For example,
     * locator [items, 0, qty] prints "items-0-qty". With no fields, the result is only the
     * message.
     */
    fun format(): String {
        val builder = StringBuilder()

        builder.append(message)

        invalidFields.takeIf { it.isNotEmpty() }?.let {
            builder.append("\n")
            it.forEach {
                builder.append("\n")
                builder.append(it.message)
                builder.append(": ")
                builder.append(it.locator.joinToString("-"))
            }
        }

        return builder.toString()
    }

    data class Api2ErrorBody(

        @SerializedName("error_message")
        val message: String,

        @SerializedName("not_valid_fields")
        val invalidFields: List<Api2InvalidField>
    )

    data class Api2InvalidField(

        @SerializedName("error")
        val message: String,

        @SerializedName("invalid_field_locator")
        val locator: List<String>
    )
}
