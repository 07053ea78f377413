package app.command

import rx.subjects.BatchSubject
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.model.WarehousePlace

/**
 * Loads one page of the warehouse places suggested for a batch and one of its items; either may
 * be absent.
 */
interface WarehousePlaceSource {

    suspend fun loadPlaces(warehouseId: Int, batchSubject: BatchSubject?, item: ScannedItem?, page: Int): List<WarehousePlace>
}
