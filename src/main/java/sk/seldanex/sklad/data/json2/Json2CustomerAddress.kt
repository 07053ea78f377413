/*
 * Postal address of a customer; each part is a string that defaults to empty when the object is
 * built in Kotlin code.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName

data class Json2CustomerAddress(
    @SerializedName("street")
    val street: String = "",
    @SerializedName("city")
    val city: String = "",
    @SerializedName("country")
    val country: String = "",
    @SerializedName("zip")
    val zip: String = "",
)
