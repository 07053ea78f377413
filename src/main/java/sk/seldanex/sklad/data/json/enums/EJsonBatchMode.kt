/*
 * Defines batch modes and a Gson deserializer that reads a comma-separated string into a list,
 * skipping pieces that match no code.
 */
package sk.seldanex.sklad.data.json.enums

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

import java.lang.reflect.Type


/**
 * A single value is matched by SerializedName ("1", "2") but the list adapter matches code ("R",
 * "K"), so "R,K" gives both modes while "1,2" gives an empty list.
 */
enum class EJsonBatchMode(val code: String){
    @SerializedName("1")
    Riadna("R"),
    @SerializedName("2")
    Kontrola("K");

    data class JsonBatchModes(val modes: List<EJsonBatchMode>)

    class JsonBatchModesGSONAdapter: JsonDeserializer<JsonBatchModes> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): JsonBatchModes {

            val string = json.asString
            val codes = (string ?: "").split(",")

            // unknown codes are skipped
            val modes = codes.mapNotNull { code ->
                values().firstOrNull { jsonBatchMode -> jsonBatchMode.code == code }
            }

            return JsonBatchModes(modes)
        }
    }
}
