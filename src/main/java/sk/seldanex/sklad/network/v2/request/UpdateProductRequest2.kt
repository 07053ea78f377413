/*
 * Wraps a Json2Product under the JSON key "data", the same shape as AddProductRequest2.
 */
package sk.seldanex.sklad.network.v2.request

import com.google.gson.annotations.SerializedName
import sk.seldanex.sklad.data.json2.Json2Product

data class UpdateProductRequest2(@SerializedName("data") val product: Json2Product)
