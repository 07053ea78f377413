/*
 * Describes one warehouse with its read and write permissions; the JSON key name fills
 * description.
 */
package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName

data class JsonWarehouse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val description: String,
    @SerializedName("canRead") val canRead: Boolean,
    @SerializedName("canWrite") val canWrite: Boolean,
    @SerializedName("wp_active") val wpActive: Boolean
)
