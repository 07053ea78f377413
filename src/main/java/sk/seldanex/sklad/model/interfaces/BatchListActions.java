/*
 * Callbacks a batch list needs: selected warehouse stream, errors, item clicks.
 */
package sk.seldanex.sklad.model.interfaces;

import rx.Observable;

public interface BatchListActions {
    Observable<Integer> observeSelectedWarehouse();

    void onError(Throwable e);

    void onItemClick(long id);
}
