/*
 * Holds one warehouse as read from JSON, with its id taken from the id_warehouse key.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName

data class Json2Warehouse(
    @SerializedName("id_warehouse")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("wp_active")
    val wpActive: Boolean,
)
