/*
 * Builds a set of server feature names from one comma-separated JSON string, using the nested Gson
 * deserializer.
 */
package sk.seldanex.sklad.data.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import app.util2.Strings

data class JsonServerFeatures(val features: Set<String>) {
    class GSONAdapter : JsonDeserializer<JsonServerFeatures> {

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): JsonServerFeatures {
            // Each piece from Strings.split becomes a member, so "a,b,a" yields a set with a
            // repeated name only once.
            val strings: Array<String> = Strings.split(json.asString ?: "", ",")
            return JsonServerFeatures(strings.toSet())
        }
    }
}
