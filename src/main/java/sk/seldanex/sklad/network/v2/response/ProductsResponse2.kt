package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2Product
import u4.c_2

/**
 * Holds products as one plain list, with no paging fields.
 */
data class ProductsResponse2(
        @c_2("list")
        val products: List<Json2Product>
)
