/*
 * Wraps a Json2Product so Gson writes it under the JSON key "data".
 */
package sk.seldanex.sklad.network.v2.request

import com.google.gson.annotations.SerializedName
import sk.seldanex.sklad.data.json2.Json2Product

data class AddProductRequest2(@SerializedName("data") val product: Json2Product)
