package sk.seldanex.sklad.network.v1.response

import u4.c_2

/**
 * Extends LoginResponse, so it can be passed where that type is expected.
 */
data class AuthResponse constructor(
    @field:c_2("access_token")
    val token: String
) : LoginResponse()
