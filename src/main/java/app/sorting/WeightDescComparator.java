/*
 * Orders scanned item groups by weight, heaviest first, by swapping the operands of
 * Double.compare.
 */
package app.sorting;

import app.base2.SortOrder;
import sk.seldanex.sklad.model.ScannedItemGroup;

public final class WeightDescComparator extends ItemGroupComparator {
    public WeightDescComparator() {
        super(SortOrder.WEIGHT_DESC);
    }

    @Override
    public int compare(ScannedItemGroup lhs, ScannedItemGroup rhs) {
        return Double.compare(rhs.getWeight(), lhs.getWeight());
    }
}
