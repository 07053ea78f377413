/*
 * Supplies inventory data asynchronously as a Deferred and warehouse info synchronously.
 */
package app.inventory.data;

import async.Deferred;

import data.InventoryData;
import data.WarehouseInfo;

public interface InventoryDataSource {

    Deferred<InventoryData> getInventoryData();

    WarehouseInfo getWarehouseInfo();
}
