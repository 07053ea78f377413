/*
 * Sets the public batchRepository field of an InventoryListActivity from outside that class.
 */
package inventory.ui;

import app.batch3.BatchRepository;

import sk.seldanex.sklad.inventory.InventoryListActivity;

public final class InventoryListActivityInjector {
    public static void setBatchRepository(InventoryListActivity target, BatchRepository batchRepository) {
        target.batchRepository = batchRepository;
    }
}
