/*
 * Carries an optional note read from JSON, so note may be null.
 */
package sk.seldanex.sklad.data.json2

import com.google.gson.annotations.SerializedName

data class Json2Meta(
    @SerializedName("note")
    val note: String?
)
