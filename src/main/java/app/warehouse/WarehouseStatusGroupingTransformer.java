/*
 * Turns raw per-row stock data into WarehouseStatus entries, summing amounts per material and,
 * when asked, per lot. statusTransformer returns an Rx transformer that maps the emitted list
 * through groupWarehouseStatus. That method first buckets rows by material in first-seen order. It
 * then either splits each bucket by lot or folds it into one entry with a per-lot amount map. The
 * first row of each group supplies the mat, name and unit of the resulting entry.
 */
package app.warehouse;

import app.command.StatusTransformerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import rx.Single;
import rx.functions.Func1;

import sk.seldanex.sklad.model.WarehouseStatus;
import sk.seldanex.sklad.model.WarehouseStatusData;

public final class WarehouseStatusGroupingTransformer implements StatusTransformerFactory {
    /**
     * Only adds a map step. The captured flag is applied to every list the Single emits, on
     * whatever thread emits it.
     */
    private static final Single applyGrouping(final boolean groupByLot, final Single single) {
        return single.map(new Func1<List, List>() {
            @Override
            public final List call(List it) {
                return WarehouseStatusGroupingTransformer.groupWarehouseStatus(groupByLot, it);
            }
        });
    }

    /**
     * Example rows (A, lot1, 2), (A, lot1, 3), (A, lot2, 1). With groupByLot the result is A/lot1
     * amount 5 and A/lot2 amount 1. Without it, the result is A amount 6 with lots {lot1=5,
     * lot2=1}. Empty input gives an empty list.
     */
    private static final List groupWarehouseStatus(boolean groupByLot, List it) {
        // rows grouped by material, in their original order
        Map matGroups = new LinkedHashMap();
        // A group list is created only when a row is added to it, so every group holds at least
        // one row and the later get(0) always finds one.
        for (Object element : it) {
            String mat = ((WarehouseStatusData) element).getMat();
            Object group = matGroups.get(mat);
            if (group == null) {
                group = new ArrayList();
                matGroups.put(mat, group);
            }
            ((List) group).add(element);
        }
        List result = new ArrayList();
        Iterator matIterator = matGroups.entrySet().iterator();
        if (groupByLot) {
            // one status per material and lot
            while (matIterator.hasNext()) {
                Iterable matItems = (List) ((Map.Entry) matIterator.next()).getValue();
                Map lotGroups = new LinkedHashMap();
                for (Object element : matItems) {
                    String lot = ((WarehouseStatusData) element).getLot();
                    // Rows without a lot form their own group, and blank lots are grouped together.
                    Object group = lotGroups.get(lot);
                    if (group == null) {
                        group = new ArrayList();
                        lotGroups.put(lot, group);
                    }
                    ((List) group).add(element);
                }
                Iterator lotIterator = lotGroups.entrySet().iterator();
                while (lotIterator.hasNext()) {
                    List lotItems = (List) ((Map.Entry) lotIterator.next()).getValue();
                    // Name and unit come from the first row only; later rows with the same
                    // material and lot but other names or units do not change them.
                    WarehouseStatusData warehouseStatusData = (WarehouseStatusData) lotItems.get(0);
                    Collection<Double> amounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lotItems, 10));
                    Iterator itemIterator = lotItems.iterator();
                    while (itemIterator.hasNext()) {
                        amounts.add(((WarehouseStatusData) itemIterator.next()).getAmount());
                    }
                    double amount = CollectionsKt.sumOfDouble(amounts);
                    String mat = warehouseStatusData.getMat();
                    String name = warehouseStatusData.getName();
                    String unit = warehouseStatusData.getUnit();
                    String lot = warehouseStatusData.getLot();
                    Map lots;
                    // A null or blank lot gives an empty lots map. For example, rows (B, null, 2)
                    // and (B, " ", 1) fall into two groups, giving two B statuses with no lots and
                    // amounts 2 and 1.
                    if (lot == null || StringsKt.isBlank(lot)) {
                        lots = MapsKt.emptyMap();
                    } else {
                        String lotKey = warehouseStatusData.getLot();
                        Intrinsics.checkNotNull(lotKey);
                        // The lots map holds only this lot with the group total; for example,
                        // A/lot1 from rows of 2 and 3 gives {lot1=5}.
                        lots = MapsKt.mapOf(TuplesKt.to(lotKey, amount));
                    }
                    result.add(new WarehouseStatus(mat, name, amount, unit, lots));
                }
            }
        } else {
            // one status per material, with the amount of every non-blank lot
            while (matIterator.hasNext()) {
                List matItems = (List) ((Map.Entry) matIterator.next()).getValue();
                // The first row of the material fixes the name and unit for the whole entry.
                WarehouseStatusData warehouseStatusData = (WarehouseStatusData) matItems.get(0);
                String mat = warehouseStatusData.getMat();
                String name = warehouseStatusData.getName();
                Collection<Double> amounts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matItems, 10));
                Iterator itemIterator = matItems.iterator();
                while (itemIterator.hasNext()) {
                    amounts.add(((WarehouseStatusData) itemIterator.next()).getAmount());
                }
                // The total includes rows whose lot is null or blank, so it can exceed the sum of
                // the lots map. Rows (B, null, 2) and (B, lot1, 1) give amount 3 and lots
                // {lot1=1}.
                double sum = CollectionsKt.sumOfDouble(amounts);
                String unit = warehouseStatusData.getUnit();
                ArrayList withLot = new ArrayList();
                Iterator lotIterator = matItems.iterator();
                while (lotIterator.hasNext()) {
                    Object element = lotIterator.next();
                    String lot = ((WarehouseStatusData) element).getLot();
                    if (!(lot == null || StringsKt.isBlank(lot))) {
                        withLot.add(element);
                    }
                }
                // Two rows with the same lot, say from two warehouses, add up under that lot.
                Map<String, Double> lots = new LinkedHashMap<>();
                for (Object element : withLot) {
                    WarehouseStatusData item = (WarehouseStatusData) element;
                    String lot = item.getLot();
                    Intrinsics.checkNotNull(lot);
                    Double lotAmount = item.getAmount();
                    // merge stores the first amount for a lot and adds later ones to it, keeping
                    // lots in first-seen order.
                    lots.merge(lot, lotAmount, Double::sum);
                }
                result.add(new WarehouseStatus(mat, name, sum, unit, lots));
            }
        }
        // Returns a copy of the collected entries in group order.
        return CollectionsKt.toList(result);
    }

    @Override
    public Single.Transformer<List<WarehouseStatusData>, List<WarehouseStatus>> statusTransformer(final boolean groupByLot) {
        return new Single.Transformer<List<WarehouseStatusData>, List<WarehouseStatus>>() {
            @Override
            public final Single<List<WarehouseStatus>> call(Single<List<WarehouseStatusData>> it) {
                return WarehouseStatusGroupingTransformer.applyGrouping(groupByLot, it);
            }
        };
    }
}
