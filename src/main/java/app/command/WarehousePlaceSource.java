package app.command;

import java.util.List;

import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.WarehousePlace;

import kotlin.coroutines.Continuation;

public interface WarehousePlaceSource {

    /**
     * A Kotlin suspend function seen from Java. The list arrives through the continuation, or the
     * return value itself if it did not suspend.
     */
    Object loadPlaces(int warehouseId, BatchSubject batchSubject, ScannedItem item, int page, Continuation<? super List<WarehousePlace>> continuation);

}
