/*
 * Sets the host activity's batchRepository field from the supplied repository and holds no state.
 */
package app.activity.inject;

import app.batch3.BatchRepository;

import sk.seldanex.sklad.activity.BatchListActivity;

public final class BatchListInjector {

    public static void injectPresenter(BatchListActivity host, BatchRepository jsonRepository) {
        host.batchRepository = jsonRepository;
    }
}
