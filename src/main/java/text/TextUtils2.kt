package text

import java.text.Normalizer

/** Text as the searches compare it: without diacritics, so "Šťava" finds "stava". */
object TextUtils2 {
    private val MARKS = Regex("\\p{Mn}+")

    /** The text with accents and other combining marks taken off its letters: "čaj" gives "caj". */
    @JvmStatic
    fun removeDiacritics(text: String): String =
        MARKS.replace(Normalizer.normalize(text, Normalizer.Form.NFD), "")

    /** [removeDiacritics] of the text, null for null. */
    @JvmStatic
    fun normalize(text: String?): String? = text?.let { removeDiacritics(it) }
}

/** The text without diacritics, as [TextUtils2.removeDiacritics]. */
fun String.flatten(): String = TextUtils2.removeDiacritics(this)
