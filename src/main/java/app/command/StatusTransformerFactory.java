/*
 * Supplies a Single transformer that turns raw warehouse status data into a list of status models,
 * depending on a boolean flag.
 */
package app.command;

import java.util.List;

import rx.Single;

import sk.seldanex.sklad.model.WarehouseStatus;
import sk.seldanex.sklad.model.WarehouseStatusData;

public interface StatusTransformerFactory {
    Single.Transformer<List<WarehouseStatusData>, List<WarehouseStatus>> statusTransformer(boolean include);
}
