/*
 * Gson maps a customer record. Only the name has no Kotlin default; the address and the
 * registration, tax and VAT identifiers default to empty values.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName

data class Json2Customer(
        @SerializedName("name")
        val customerName: String,
        @SerializedName("address")
        val address: Json2CustomerAddress = Json2CustomerAddress(),
        @SerializedName("registration_number")
        val registrationNumber: String = "",
        @SerializedName("tax_id")
        val taxId: String = "",
        @SerializedName("vat_number")
        val vatNumber: String = ""
)
