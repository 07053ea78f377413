package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2ZPLTemplate
import u4.c_2

/**
 * As a data class, two responses with equal template lists compare equal.
 */
data class ZPLResponse2(
        @c_2("list") val templates: List<Json2ZPLTemplate>
)
