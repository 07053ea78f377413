/*
 * Gson target for a validity check: the valid flag plus the count_fail and count_ok tallies as
 * integers.
 */
package sk.seldanex.sklad.network.v1.response

import com.google.gson.annotations.SerializedName

data class IKPResponse constructor(
        @field:SerializedName("valid")
        val valid: Boolean,
        @field:SerializedName("count_fail")
        val failCount: Int,
        @field:SerializedName("count_ok")
        val okCount: Int
)
