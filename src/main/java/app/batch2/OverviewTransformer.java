/*
 * Converts each emitted list of scanned item groups into a list of overview rows, one per group in
 * the same order, and logs how long each conversion took. A row carries the scanned amount, which
 * may be reduced by the group's offset, and the planned amount when that is enabled. When the
 * alternative-unit flag holds, it also carries both amounts expressed in the smallest package that
 * fits into the planned amount.
 */
package app.batch2;

import kotlin.collections.CollectionsKt;
import app.extensions.InventoryStyleKt;
import kotlin.jvm.functions.Function0;
import app.functions.constant.NullChecks;
import logging.Logger2;
import app.util2.ErrorFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ProductPackage;
import sk.seldanex.sklad.model.ScannedItemGroup;
import sk.seldanex.sklad.model.lists.OverviewItem;

public final class OverviewTransformer implements Observable.Transformer<List<ScannedItemGroup>, List<OverviewItem>> {

    private final boolean subtractOffset;
    private final boolean showPlannedAmount;
    /**
     * Invoked once per row, so its answer may differ between emissions.
     */
    private final Function0<Boolean> showAlternativeUnits;
    private final String debugOwner;

    public OverviewTransformer(boolean subtractOffset, boolean showPlannedAmount, Function0<Boolean> showAlternativeUnits, String debugOwner) {
        this.subtractOffset = subtractOffset;
        this.showPlannedAmount = showPlannedAmount;
        this.showAlternativeUnits = NullChecks.requireNonNull(showAlternativeUnits, "showAlternativeUnits");
        this.debugOwner = NullChecks.requireNonNull(debugOwner, "debugOwner");
    }

    /**
     * Uses a constant flag for showing alternative units.
     */
    public OverviewTransformer(boolean subtractOffset, boolean showPlannedAmount, boolean showAlternativeUnits, String debugOwner) {
        this(subtractOffset, showPlannedAmount, new ConstantFlagSupplier(showAlternativeUnits), debugOwner);
        NullChecks.requireNonNull(debugOwner, "debugOwner");
    }

    @Override public Observable<List<OverviewItem>> call(Observable<List<ScannedItemGroup>> source) {
        // Holds the start time of the current emission for the timing log. A mutable holder is
        // needed because the lambdas may only capture effectively final locals.
        AtomicLong s = new AtomicLong();
        return source.doOnNext((List<ScannedItemGroup> groups) -> s.set(System.currentTimeMillis())).map((List<ScannedItemGroup> groups) -> {
            Logger2.verbose("preparing overview models [Thread:" + Thread.currentThread().getName() + "] [" + debugOwner + "]");
            List<ScannedItemGroup> result = groups;
            List<OverviewItem> models = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(result, 10));
            for (ScannedItemGroup xs : result) {
                models.add(buildOverviewItem(xs));
            }
            return models;
        }).doOnNext((List<OverviewItem> result) -> {
            Logger2.debug("PrepareOverview[" + debugOwner + "] took %d millis size=%d [Thread:%s]", System.currentTimeMillis() - s.get(), result.size(), Thread.currentThread().getName());
        }).doOnError(it -> Logger2.error("PrepareOverviewCommand error: %s", ErrorFormatter.serialize(it)));
    }


    //--------------------------------------------------------------------------------
    // Helpers
    //--------------------------------------------------------------------------------

    private boolean isPlannedAmountShown() {
        return showPlannedAmount;
    }

    /**
     * Divides the amount by the number of base units in the given package.
     */
    private double toBaseUnits(ProductPackage productPackage, double amount) {
        // The divisor is above 1.0 at the only call site, because buildItemAmount passes only
        // packages with more than one base unit.
        return amount / productPackage.getAmountBaseUnits();
    }

    /**
     * Returns null when alternative units are off, when the group has no product, or when no
     * package fits. Example: a planned amount of 25 with packages of 1, 6, 12 and 30 base units
     * keeps 6 and 12 and picks 6. A final amount of 18 then becomes 3.0, and the planned amount,
     * if shown, becomes 25/6 ≈ 4.17.
     */
    private OverviewItem.ItemAmount buildItemAmount(ScannedItemGroup group, double rawScannedAmount) {
        if (!showAlternativeUnits.invoke()) {
            return null;
        }
        Product product = group.getProduct();
        if (product == null) {
            return null;
        }
        List<ProductPackage> result = new ArrayList<>();
        for (Object element : product.getPackages()) {
            ProductPackage it = (ProductPackage) element;
            // A package qualifies only if it holds more than one base unit and the planned amount
            // covers at least one whole package. The planned amount decides this even when it is
            // not shown, and the ascending sort makes the smallest qualifying package win.
            boolean containsPlannedAmount = it.getAmountBaseUnits() > 1.0 && group.getPlannedAmount() >= it.getAmountBaseUnits();
            if (containsPlannedAmount) {
                result.add(it);
            }
        }
        List<ProductPackage> sorted = CollectionsKt.sortedWith(result, new ProductPackageComparator());
        ProductPackage candidate = CollectionsKt.firstOrNull(sorted);
        if (candidate == null) {
            return null;
        }
        Double plannedAmount = isPlannedAmountShown() ? group.getPlannedAmount() : null;
        return new OverviewItem.ItemAmount(plannedAmount != null ? toBaseUnits(candidate, plannedAmount) : null, toBaseUnits(candidate, rawScannedAmount), candidate.getName());
    }

    private OverviewItem buildOverviewItem(ScannedItemGroup group) {
        Integer iconRes = InventoryStyleKt.groupIconRes(group);
        Integer textColor = InventoryStyleKt.groupTextColor(group);
        int state = group.getState();
        // States 1 to 4 count as positive; any other value, including 0, does not.
        boolean statePositive = state == 1 || state == 2 || state == 3 || state == 4;
        final double scannedAmount = group.getScannedAmount();
        Double offset = null;
        double finalAmount = scannedAmount;
        // Extra items show a positive offset without reducing the amount; other groups are reduced
        // only when subtractOffset is set. Example: scanned 10 with offset 3 gives a final amount
        // of 7 with subtraction, and 10 for an extra item. An offset of 0 or less leaves the
        // offset null and the amount unchanged.
        if (group.isExtraItem() && group.getOffset() > 0.0) {
            offset = group.getOffset();
        } else if (subtractOffset && group.getOffset() > 0.0) {
            finalAmount = scannedAmount - group.getOffset();
            offset = group.getOffset();
        }
        OverviewItem.ItemAmount itemAmount = buildItemAmount(group, finalAmount);
        // A pcd of -1 becomes null. With no text color, the second color argument falls back to
        // black_87. Notes are joined with ", ", or left null when there are none.
        return new OverviewItem(group.getIdentifier(), group.getItemName(), group.getPcd() != -1 ? group.getPcd() : null, offset, isPlannedAmountShown() ? group.getPlannedAmount() : null, finalAmount, null, group.getUnit(), group.getItemsValid(), statePositive, iconRes, textColor, textColor != null ? textColor : R.color.black_87, itemAmount, group.getNotes().isEmpty() ? null : CollectionsKt.joinToString(group.getNotes(), ", ", "", "", -1, "...", null));
    }
}
