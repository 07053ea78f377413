/*
 * Describes a label template holding ZPL text with its size, and converts whole arrays of
 * templates to and from JSON through one shared Gson instance.
 */
package sk.seldanex.sklad.model

import com.google.gson.Gson

data class ZPLTemplate(
    val id: Int,
    val name: String,
    val height: Float = 0F,
    val width: Float = 0F,
    val zpl: String
) {

    /**
     * The size is shown width first, so "Box" at width 100, height 50 gives "Box [100.0x50.0]".
     */
    val displayName: String
        get() = "$name [${width}x${height}]"

    companion object {

        /**
         * Created on first use, then reused by both conversion functions.
         */
        private val gson by lazy {
            Gson()
        }

        fun deserialize(templates: String): Array<ZPLTemplate> {
            // A null result from Gson, as for JSON null, becomes an empty array.
            return gson.fromJson(templates, Array<ZPLTemplate>::class.java) ?: emptyArray()
        }

        fun serialize(templates: Array<ZPLTemplate>): String {
            return gson.toJson(templates)
        }

    }


}
