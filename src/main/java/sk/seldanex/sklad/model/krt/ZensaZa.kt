/*
 * Pairs a category number with a level, and converts arrays of these pairs to and from JSON
 * through one lazily created Gson instance.
 */
package sk.seldanex.sklad.model.krt

import com.google.gson.Gson

data class ZensaZa(
    val category: Int,
    val level: ZensaZaLevel
) {

    companion object {

        private val gson by lazy {
            Gson()
        }

        fun deserialize(templates: String): Array<ZensaZa> {
            // The parameter name says templates, but it takes the JSON array of these pairs; a
            // null parse result becomes an empty array.
            return gson.fromJson(templates, Array<ZensaZa>::class.java) ?: emptyArray()
        }

        fun serialize(templates: Array<ZensaZa>): String {
            return gson.toJson(templates)
        }

    }
}
