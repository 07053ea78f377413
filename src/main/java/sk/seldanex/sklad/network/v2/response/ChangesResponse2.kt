/*
 * Gson response wrapper that reads the changes payload from the JSON "item" key.
 */
package sk.seldanex.sklad.network.v2.response

import sk.seldanex.sklad.data.json2.Json2Changes
import com.google.gson.annotations.SerializedName

data class ChangesResponse2(
        @SerializedName("item")
        val data: Json2Changes
)
