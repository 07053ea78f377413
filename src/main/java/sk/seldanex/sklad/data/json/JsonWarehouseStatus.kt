/*
 * Holds one stock entry read by Gson, where the JSON key "id" fills mat.
 */
package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName

data class JsonWarehouseStatus (
    @SerializedName("id") val mat : String,
    @SerializedName("name") val name : String,
    @SerializedName("amount") val amount : Double,
    @SerializedName("unit") val unit : String)
