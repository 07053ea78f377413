/*
 * Holds a place's total and free capacity and the lots stored there.
 */
package sk.seldanex.sklad.model

data class PlaceObject(
    val id:String,
    val capTotal: Double,
    val capFree: Double,
    val lotList: List<LotObject>
)
