/*
 * Supplies a StatusTransformerFactory that turns each WarehouseStatusData row into one
 * WarehouseStatus carrying its mat, name, amount and unit, with no grouping or summing.
 */
package app.warehouse;

import app.command.StatusTransformerFactory;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import rx.Single;
import rx.functions.Func1;

import sk.seldanex.sklad.model.WarehouseStatus;
import sk.seldanex.sklad.model.WarehouseStatusData;

public final class WarehouseStatusMapper implements StatusTransformerFactory {
    @Override
    public Single.Transformer<List<WarehouseStatusData>, List<WarehouseStatus>> statusTransformer(boolean groupByLot) {
        return new Single.Transformer<List<WarehouseStatusData>, List<WarehouseStatus>>() {
            @Override
            public final Single<List<WarehouseStatus>> call(Single<List<WarehouseStatusData>> it) {
                return WarehouseStatusMapper.applyMapping(it);
            }
        };
    }

    private static final Single applyMapping(Single single) {
        return single.map(new Func1<List, List>() {
            @Override
            public final List call(List it) {
                return mapToWarehouseStatus(it);
            }
        });
    }

    /**
     * Sizes the list to the input size; an empty input gives an empty list.
     */
    private static final List mapToWarehouseStatus(List data) {
        ArrayList statuses = new ArrayList(CollectionsKt.collectionSizeOrDefault(data, 10));
        for (Object item : data) {
            WarehouseStatusData statusData = (WarehouseStatusData) item;
            // lots are left at their default value
            statuses.add(new WarehouseStatus(statusData.getMat(), statusData.getName(), statusData.getAmount(), statusData.getUnit()));
        }
        return statuses;
    }
}
