/*
 * Sets the public warehouseRepository field of a BaseInventoryListFragment, which
 * getWarehouseRepository needs before any load.
 */
package inventory.ui;

import repository.WarehouseRepository;

public final class BaseInventoryListFragmentInjector {
    public static void setWarehouseRepository(BaseInventoryListFragment target, WarehouseRepository warehouseRepository) {
        target.warehouseRepository = warehouseRepository;
    }
}
