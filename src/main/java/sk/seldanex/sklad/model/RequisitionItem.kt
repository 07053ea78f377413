/*
 * Requisition line with its amounts and a filter that requires every query term.
 */
package sk.seldanex.sklad.model

import text.TextUtils2

import java.util.Locale

/** Reprezentuje jednu položku výdajky */
data class RequisitionItem(
    val itemId: Long,
    val mat: String,
    val name: String,
    val unit: String,
    val amount: Double,
    val bcAmount: Double,
    val orderedAmount: Double,
    val availableAmount: Double
) {
    /** Skontroluje či položka obsahuje zadaný vyhľadávací query */
    fun containsQuery(query: Array<String>): Boolean {
        // Query terms are not lowercased here, so they must already be lowercase to match; the |
        // keeps name and mat apart.
        val q = (TextUtils2.normalize(name) + "|" + mat).lowercase(Locale.getDefault())
        // An empty query matches every item.
        for (x in query) {
            if (!q.contains(x)) return false
        }
        return true
    }
}
