package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.enums.EJson2Feature
import u4.c_2

data class LoginResponse2(
        @c_2("item")
        internal val loginData: LoginData
) {
    /**
     * These getters read through to loginData, so callers never handle the nested LoginData
     * object.
     */
    val currency: String?
        get() = loginData.currency
    /**
     * Only currency is nullable. The other login fields are declared non-null.
     */
    val email: String
        get() = loginData.email
    val features: List<EJson2Feature>
        get() = loginData.featuresApp
    val name: String
        get() = loginData.name
    val surname: String
        get() = loginData.surname
    val token: String
        get() = loginData.token

    data class LoginData(
            @c_2("email")
            val email: String,

            @c_2("features_app")
            val featuresApp: List<EJson2Feature>,

            @c_2("name")
            val name: String,

            @c_2("surname")
            val surname: String,

            @c_2("token")
            val token: String,

            @c_2("currency")
            val currency: String?
    )
}
