/*
 * Builds a Gson registration body. The secondary constructor takes flat user fields and nests them
 * into User, then packs User with the customer, password and warehouses into Data, which is
 * written under the "data" key.
 */
package sk.seldanex.sklad.network.v2.request

import com.google.gson.annotations.SerializedName
import sk.seldanex.sklad.data.json2.Json2Customer
import sk.seldanex.sklad.data.json2.Json2Warehouse

/**
 * data is internal, so code outside this module can only create the request through the flat
 * constructor.
 */
data class RegistrationRequest2(@SerializedName("data") internal val data: Data) {
    constructor(
        email: String,
        name: String,
        surname: String,
        dataConsent: Boolean,
        newsletter: Boolean,
        customer: Json2Customer?,
        password: String,
        warehouses: List<Json2Warehouse>,
        currency: String
    ) : this(
        Data(
            customer = customer,
            user = User(
                email = email,
                name = name,
                surname = surname,
                dataConsent = dataConsent,
                newsletter = newsletter,
                language = "sk-SK",
                currency = currency
            ),
            password = password,
            warehouses = warehouses
        )
    )


    /**
     * customer may be null; default Gson settings leave null fields out unless serializeNulls is
     * enabled.
     */
    data class Data(
        @SerializedName("customer") val customer: Json2Customer?,
        @SerializedName("user") val user: User,
        @SerializedName("password_hash") val password: String,
        @SerializedName("warehouses") val warehouses: List<Json2Warehouse>
    )

    data class User(
        @SerializedName("email") val email: String,
        @SerializedName("name") val name: String,
        @SerializedName("surname") val surname: String,
        @SerializedName("data_consent") val dataConsent: Boolean,
        @SerializedName("newsletter") val newsletter: Boolean,
        @SerializedName("language") val language: String,
        @SerializedName("currency") val currency: String
    )
}
