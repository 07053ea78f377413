/*
 * Orders scanned item groups by weight, lightest first. Double.compare also gives NaN and negative
 * zero a fixed place in the order.
 */
package app.sorting;

import app.base2.SortOrder;
import sk.seldanex.sklad.model.ScannedItemGroup;

public final class WeightAscComparator extends ItemGroupComparator {
    public WeightAscComparator() {
        super(SortOrder.WEIGHT_ASC);
    }

    @Override
    public int compare(ScannedItemGroup lhs, ScannedItemGroup rhs) {
        return Double.compare(lhs.getWeight(), rhs.getWeight());
    }
}
