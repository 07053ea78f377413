package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2Product
import com.google.gson.annotations.SerializedName

/**
 * Holds products as one plain list, with no paging fields.
 */
data class ProductsResponse2(
        @SerializedName("list")
        val products: List<Json2Product>
)
