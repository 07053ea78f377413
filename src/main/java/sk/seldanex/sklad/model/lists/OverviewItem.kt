/*
 * Holds one row of an overview list as an immutable value for a Diffable-based list, which matches
 * rows by identifier value and redraws a row only when any field differs.
 */
package sk.seldanex.sklad.model.lists

import app.list.Diffable
import sk.seldanex.sklad.model.ScannedItemIdentifier

data class OverviewItem(
    val id: ScannedItemIdentifier,
    val name: String,
    val num: Int? = null,
    val offset: Double?,
    val plannedAmount: Double?,
    val scannedAmount: Double,
    val altAmount: String?,
    val unit: String,
    val valid: Boolean,
    val imgVisible: Boolean,
    val imgDrawable: Int?,
    val imgColor: Int?,
    val wrapperColor: Int,
    val altInfo: ItemAmount? = null,
    val note: String?
): Diffable<OverviewItem> {
    data class ItemAmount(val planned: Double?, val scanned: Double, val unit: String)

    // Items are the same when their identifiers carry the same value
    override fun equalsItem(other: OverviewItem) = id.value == other.id.value

    /**
     * Uses data-class equality, so a change in any field, including colors, image or note, counts
     * as changed content.
     */
    override fun areContentsTheSame(other: OverviewItem) = this == other

    enum class EventType {
        Click,
        LongTap
    }
}
