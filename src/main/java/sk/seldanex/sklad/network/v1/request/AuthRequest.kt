package sk.seldanex.sklad.network.v1.request

import u4.c_2

/**
 * Unlike the other requests here, this carries no deviceId or appVersion.
 */
data class AuthRequest(
    @c_2("hash")
    internal var hash: String
) {
}
