/*
 * Loads warehouses without arguments and emits the list as a single value.
 */
package app.command;

import java.util.List;

import rx.Single;

import sk.seldanex.sklad.model.Warehouse;

public interface WarehouseListLoader {
    Single<List<Warehouse>> execute();
}
