/*
 * Batch list callbacks plus an observable stream of the selected inventory status.
 */
package sk.seldanex.sklad.model.interfaces;

import rx.Observable;

import sk.seldanex.sklad.model.enums.EInventoryStatus;

public interface InventoryActions extends BatchListActions{
    Observable<EInventoryStatus> observeSelectedStatus();
}
