/*
 * Static setters that put an AlertBuilder, BatchRepository and WarehouseRepository into an
 * ActiveBatchListFragment's fields; each plainly assigns its second argument, so a repeated call
 * keeps only the last value.
 */
package app.obderen;

import alert.AlertBuilder;

import app.batch3.BatchRepository;

import repository.WarehouseRepository;

import sk.seldanex.sklad.fragment.ActiveBatchListFragment;

public final class FragmentInjector {

    public static void injectAdapter(ActiveBatchListFragment o, AlertBuilder i) {
        o.alertBuilder = i;
    }

    public static void injectPresenter(ActiveBatchListFragment o, BatchRepository i) {
        o.batchRepository = i;
    }

    public static void injectInteractor(ActiveBatchListFragment o, WarehouseRepository i) {
        o.warehouseRepository = i;
    }
}
