/*
 * Describes one scanned record shown in a list, with its amounts, lot, expiry, pallet, place and
 * error details, plus flags for click, delete and accept state.
 */
package sk.seldanex.sklad.model.lists

import app.date.DateCalendar
import app.list.Diffable

data class Scanned(
    val id: String,
    val itemId: Long,
    val name: String,
    val clickable: Boolean = true,
    val enabled: Boolean = true,
    val active: Boolean = false,
    val deleteAllowed: Boolean = true,
    val lot: String? = null,
    val expDate: DateCalendar? = null,
    val pallet: Int,
    val showPallet: Boolean = true,
    val multiMatch: Boolean = false,
    val acceptAllowed: Boolean = false,
    val errors: List<Int>,
    val color: Int,
    val batchId: Long,
    val baseAmount: Double,
    val multiplier: Double,
    val totalAmount: Double,
    val unit: String,
    val place: String? = null,
    val place2: String? = null,
    val krtId: String? = null
): Diffable<Scanned> {
    override fun areContentsTheSame(other: Scanned) = this == other
    /**
     * Matches rows by itemId alone, so two records with the same itemId but different id values
     * count as the same row.
     */
    override fun equalsItem(other: Scanned) = itemId == other.itemId
}
