/*
 * Defines batch direction codes and a Gson deserializer that turns one comma-separated string into
 * a list of them, in input order, dropping unknown pieces and keeping duplicates. For example,
 * "P,Q,T" gives Prijem and Presun.
 */
package sk.seldanex.sklad.data.json.enums

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

import java.lang.reflect.Type


/**
 * Each SerializedName equals its code, so a single value and the list adapter accept the same
 * letters.
 */
enum class EJsonBatchDirection(val code: String){
    @SerializedName("P")
    Prijem("P"),
    @SerializedName("V")
    Vydaj("V"),
    @SerializedName("X")
    Other("X"),
    @SerializedName("T")
    Presun("T"),
    @SerializedName("N")
    InternalOrder("N");

    data class JsonBatchDirections(val directions: List<EJsonBatchDirection>)

    class JsonBatchDirectionsGSONAdapter: JsonDeserializer<JsonBatchDirections> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): JsonBatchDirections {

            val string = json.asString
            // Pieces are not trimmed, so "P, T" keeps only Prijem, and an empty string yields an
            // empty list.
            val codes = (string ?: "").split(",")

            // unknown codes are skipped
            val directions = codes.mapNotNull { code ->
                values().firstOrNull { jsonBatchDirection -> jsonBatchDirection.code == code }
            }

            return JsonBatchDirections(directions)
        }
    }
}
