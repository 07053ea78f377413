package repository;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.WarehousePlace;

/**
 * The signed-in user's warehouses and warehouse places, as stored locally.
 */
public interface WarehouseRepository {

    /**
     * The current list; waits for the first load when none has been published yet.
     */
    List<Warehouse> getWarehouses();

    Observable<List<Warehouse>> observeWarehouses();

    /**
     * Null when the user has no warehouse with this id.
     */
    Warehouse findWarehouse(int warehouseId);

    /**
     * Replaces the user's stored warehouses with the given list.
     */
    void saveWarehouses(List<Warehouse> warehouses);

    Single<Map<Integer, List<WarehousePlace>>> getPlacesByWarehouse();

    Observable<List<WarehousePlace>> observePlaces(int warehouseId);

    Observable<Warehouse> observeWarehouse(int warehouseId);

    /**
     * False when a warehouse of the batch keeps places and the item has none for it.
     */
    boolean isBatchItemPlaceValid(BatchSubject batchSubject, ScannedItem item);

    /**
     * Whether the place code belongs to the warehouse.
     */
    boolean verifyPlace(int warehouseId, String place);

    /**
     * Replaces the user's stored warehouse places with the given list.
     */
    void savePlaces(List<WarehousePlace> data);

    boolean isDocumentItemPlaceValid(Document document, ScannedItem item);
}
