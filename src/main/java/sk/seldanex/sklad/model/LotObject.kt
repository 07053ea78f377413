/*
 * Describes one lot of a material held in a warehouse; for list diffing, two items are the same
 * item when mat and lot match, and their contents match when popSc, warehouseId and both dates are
 * equal.
 */
package sk.seldanex.sklad.model

import app.date.DateCalendar
import app.list.Diffable

data class LotObject(
    val mat: String,
    val lot: String,
    val popSc: String,
    val warehouseId: Int,
    val expDate : DateCalendar?,
    val prodDate : DateCalendar?,
    val amount : Double
) : Diffable<LotObject>{

    override fun areContentsTheSame(other: LotObject): Boolean {
        return popSc == other.popSc && warehouseId == other.warehouseId &&
                expDate == other.expDate && prodDate == other.prodDate;
    }

    override fun equalsItem(other: LotObject): Boolean {
        return mat == other.mat && lot == other.lot;
    }

}
