/*
 * Loads raw warehouse status data for a product status, an array of ids and a string value,
 * emitted as one list.
 */
package app.command;

import java.util.List;

import rx.Single;

import sk.seldanex.sklad.model.WarehouseStatusData;
import sk.seldanex.sklad.model.enums.EProductStatus;

public interface WarehouseStatusLoader {
    Single<List<WarehouseStatusData>> loadStatuses(EProductStatus type, Integer[] ids, String value);
}
