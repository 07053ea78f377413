package sk.seldanex.sklad.network.v1.response

import u4.c_2

/**
 * valid is a separate value and is not derived from either count.
 */
data class IKPResponse constructor(
        @field:c_2("valid")
        val valid: Boolean,
        @field:c_2("count_fail")
        val failCount: Int,
        @field:c_2("count_ok")
        val okCount: Int
)
