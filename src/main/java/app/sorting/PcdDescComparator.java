/*
 * Orders scanned item groups by pcd, largest first, by swapping the operands of Integer.compare
 * rather than negating its result.
 */
package app.sorting;

import app.base2.SortOrder;
import sk.seldanex.sklad.model.ScannedItemGroup;

public final class PcdDescComparator extends ItemGroupComparator {
    public PcdDescComparator() {
        super(SortOrder.PCD_DESC);
    }

    @Override
    public int compare(ScannedItemGroup lhs, ScannedItemGroup rhs) {
        return Integer.compare(rhs.getPcd(), lhs.getPcd());
    }
}
