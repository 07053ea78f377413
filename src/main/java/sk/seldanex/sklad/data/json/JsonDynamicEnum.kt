/*
 * Enumeration entry delivered as data, holding an identifier, its value and an optional
 * description.
 */
package sk.seldanex.sklad.data.json

import com.google.gson.annotations.SerializedName

data class JsonDynamicEnum(
    @SerializedName("enumId")
    var identifier: String,
    @SerializedName("value")
    var value: String,
    @SerializedName("desc")
    var description: String?,
)
