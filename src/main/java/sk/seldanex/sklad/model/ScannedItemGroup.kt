/*
 * Groups the document lines and scans that share one identifier, adding up their planned and
 * scanned amounts. Each constructor seeds the group from a single item, and the add overloads
 * merge further items into it. Every change ends in invalidateState, so state and priority always
 * match the current totals. Equality and hashing use only the identifier, while compareTo orders
 * groups by priority. searchContains checks queries against a lookup string that is fixed at
 * construction.
 */
package sk.seldanex.sklad.model

import sk.seldanex.sklad.model.ScannedItemIdentifierKt.getIdentifier
import text.TextUtils2
import java.util.Locale
import kotlin.math.abs

/**
 * containsCheckFlatValue is computed once, so a later change to the product is not searchable;
 * without a product it is a space followed by the identifier.
 */
data class ScannedItemGroup(val identifier: ScannedItemIdentifier, val groupType: GroupType, val product: Product?,
                            val unit: String, private val containsCheckFlatValue: String = lookupString(product) + " " + identifier) : Comparable<ScannedItemGroup> {
    companion object {
        /**
         * Totals within this tolerance of the plan count as complete, e.g. scanned 4.9995 against
         * planned 5.0 gives state 2.
         */
        private const val ROUNDING = 0.001f

        private fun lookupString(product: Product?): String {
            return when (product) {
                null -> ""
                else -> {
                    val name = TextUtils2.removeDiacritics(product.name).toLowerCase(Locale.ROOT)
                    "$name ${product.mat}"
                }
            }
        }
    }

    constructor(documentItem: DocumentItem) : this(getIdentifier(documentItem), GroupType.FromDocItem, documentItem.product, documentItem.product?.unit
            ?: "") {
        // The scanned total and the offset both start at amountOffset, so isCurrent stays false
        // until more is scanned; amountOffset 2 with amount 5 gives state 4.
        scannedAmount = documentItem.amountOffset
        plannedAmount = documentItem.amount
        pcd = documentItem.pc
        offset = documentItem.amountOffset
        documentItem.note?.let { mutableNotes.add(it) }
        mutableDocItems.add(documentItem)
        invalidateState()
    }

    constructor(item: ScannedItem, limiter: ExpLimiter?) : this(getIdentifier(item), GroupType.FromScanItem, item.product, item.product?.unit
            ?: item.unit) {

        // An item that is both active and sent counts only as active, because when takes the first
        // matching branch.
        when {
            item.isActive -> scannedAmount = item.totalAmount
            item.isSent -> offset = item.totalAmount
        }

        // The flag only ever goes from true to false, so one bad item marks the whole group
        // invalid for good.
        if (item.isExpired || !item.isLotValid || !item.dateLimitValid(limiter)) {
            itemsValid = false
        }

        mutableScannedItems.add(item)
        invalidateState()
    }

    private val productWeight: Double
        get() = product?.getWeight()?.getBruttoWeightKg() ?: 0.0

    var priority = 0
        private set

    var scannedAmount = 0.0
        private set

    var plannedAmount = 0.0
        private set

    var pcd = -1
        private set

    var offset = 0.0
        private set

    var itemsValid = true
        private set

    /* 1 = nothing scanned, 2 = complete, 3 = over planned amount or extra item, 4 = in progress */
    var state = 1
        private set

    private val mutableNotes = mutableListOf<String>()

    val notes: List<String> = mutableNotes

    private val mutableDocItems = mutableListOf<DocumentItem>()

    private val mutableScannedItems = mutableListOf<ScannedItem>()

    private fun invalidateState() {
        // The branch order matters: an extra item is state 3 even when its totals match, and
        // scanned 0 against planned 0 gives 2, not 1.
        state = when {
            isExtraItem -> 3
            (abs(scannedAmount - plannedAmount)) <= ROUNDING -> 2
            scannedAmount > plannedAmount -> 3
            scannedAmount > 0 -> 4
            else -> 1
        }

        // Lower values sort first: in progress, then nothing scanned, then over plan, then
        // complete with invalid items, then complete and valid.
        priority = when (state) {
            4 -> 0
            1 -> 1
            3 -> 2
            else -> if (!itemsValid) 3 else 9
        }
    }

    fun add(item: DocumentItem) {
        scannedAmount += item.amountOffset
        offset += item.amountOffset
        plannedAmount += item.amount
        mutableDocItems.add(item)
        item.note?.let { mutableNotes.add(it) }
        invalidateState()
    }

    fun add(item: ScannedItem, limiter: ExpLimiter?) {
        when {
            item.isActive -> scannedAmount += item.totalAmount
            // In a document group the offset comes only from the document's amountOffset, so sent
            // scans leave it unchanged.
            item.isSent -> if (groupType == GroupType.FromScanItem) offset += item.totalAmount
        }

        if (item.isExpired || !item.isLotValid || !item.dateLimitValid(limiter)) {
            itemsValid = false
        }

        mutableScannedItems.add(item)
        invalidateState()
    }

    override fun compareTo(other: ScannedItemGroup): Int {
        return this.priority.compareTo(other.priority)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the identifier decides equality, so groups with different amounts are equal, while
        // compareTo returns 0 for any equal priorities.
        if (other == null || javaClass != other.javaClass) return false
        return identifier == (other as ScannedItemGroup).identifier
    }

    override fun hashCode(): Int {
        return identifier.hashCode()
    }

    val itemName: String
        get() = product?.name ?: identifier.value

    val weight: Double
        get() = productWeight * plannedAmount

    fun isComplete(): Boolean {
        return (scannedAmount >= plannedAmount)
    }

    fun isCurrent(): Boolean {
        return if (groupType === GroupType.FromDocItem) {
            // A document group is current only when scanning has gone past its starting offset.
            scannedAmount > offset
        } else {
            scannedAmount > 0
        }
    }

    /**
     * Checks if this [ScannedItemGroup] is of the same type as given [DocumentItem]. True if both
     * has the same [sk.seldanex.sklad.model.ScannedItemIdentifier]
     */
    fun isEqual(documentItem: DocumentItem): Boolean {
        // Compares against the identifier derived from the document item.
        return identifier.value == getIdentifier(documentItem).value
    }

    /**
     * Checks if this [ScannedItemGroup] is of the same type as given [ScannedItem]. True if both
     * has the same [sk.seldanex.sklad.model.ScannedItemIdentifier]
     */
    fun isEqual(scannedItem: ScannedItem): Boolean {
        // Only the identifier values are compared, so this can be true where equals is false
        // because the origins differ.
        return identifier.value == getIdentifier(scannedItem).value
    }

    val isExtraItem: Boolean
        get() = groupType === GroupType.FromScanItem

    /**
     * Perform full text search on [containsCheckFlatValue]
     */
    fun searchContains(query: Array<String>): Boolean {
        return if (query.isEmpty()) {
            /* No search input means no filter -> this should be in the search result */
            true
        } else {
            // Every term has to occur as a case-sensitive substring, so a mixed-case term cannot
            // match the lowercased name part.
            query.all { containsCheckFlatValue.contains(it) }
        }
    }

    override fun toString(): String {
        return "ScannedItemGroup[$identifier,pcd=$pcd,state=$state,scanned=$scannedAmount,plan=$plannedAmount,type=$groupType,offset=$offset]"
    }

    enum class GroupType {
        FromDocItem, FromScanItem
    }
}
