/*
 * Wraps a Json2Batch so Gson writes it under the JSON key "data".
 */
package sk.seldanex.sklad.network.v2.request

import com.google.gson.annotations.SerializedName
import sk.seldanex.sklad.data.json2.Json2Batch

data class BatchRequest2(@SerializedName("data") val data: Json2Batch)
