package sk.seldanex.sklad.model

import app.date.DateCalendar
import sk.seldanex.sklad.model.enums.EInventoryStatus

/**
 * Only the batch, document IDs and UFIDs may be null; date, warehouse and status are always set.
 */
data class Inventory (
    /** ID of the batch which was used for creation of the inventory */
    val batchId: Long?,
    val date: DateCalendar,
    val warehouseId: Int,
    val status: EInventoryStatus,
    /** ID of document created for an inventory with positives */
    val inDoc: Long?,
    /** ID of the document created for an inventory with negative */
    val outDoc: Long?,
    /** UFIs of the In and Out documents */
    val inUFID: String?,
    val outUFID: String?
)
