/*
 * A LoginResponse subtype whose Gson-mapped access_token key holds the token string.
 */
package sk.seldanex.sklad.network.v1.response

import com.google.gson.annotations.SerializedName

data class AuthResponse constructor(
    @field:SerializedName("access_token")
    val token: String
) : LoginResponse()
