/*
 * Gson login response that parses the nested "item" object into LoginData. Read-only getters
 * forward its fields, so callers never reach into the internal wrapper.
 */
package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.enums.EJson2Feature
import com.google.gson.annotations.SerializedName

data class LoginResponse2(
        @SerializedName("item")
        internal val loginData: LoginData
) {
    /**
     * Each getter reads loginData on every access rather than caching a copy. Currency is the only
     * value declared nullable.
     */
    val currency: String?
        get() = loginData.currency
    val email: String
        get() = loginData.email
    /**
     * Renamed here from featuresApp, which is bound to the "features_app" key.
     */
    val features: List<EJson2Feature>
        get() = loginData.featuresApp
    val name: String
        get() = loginData.name
    val surname: String
        get() = loginData.surname
    val token: String
        get() = loginData.token

    /**
     * Maps the JSON keys one to one onto the fields that the outer getters forward.
     */
    data class LoginData(
            @SerializedName("email")
            val email: String,

            @SerializedName("features_app")
            val featuresApp: List<EJson2Feature>,

            @SerializedName("name")
            val name: String,

            @SerializedName("surname")
            val surname: String,

            @SerializedName("token")
            val token: String,

            @SerializedName("currency")
            val currency: String?
    )
}
