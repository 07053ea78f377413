package sk.seldanex.sklad.model

import com.google.gson.annotations.SerializedName

/**
 * Serialization model of a warehouse
 */
data class SerializedWarehouse (
        @SerializedName("id") val id: Int?,
        @SerializedName("description") val description: String?,
        @SerializedName("readable") val readable: Boolean?,
        @SerializedName("writeable") val writeable: Boolean?,
        @SerializedName("wpActive") val wpActive: Boolean?
)
