/*
 * Orders scanned item groups by pcd, smallest first, using Integer.compare so that large values
 * cannot overflow.
 */
package app.sorting;

import app.base2.SortOrder;
import sk.seldanex.sklad.model.ScannedItemGroup;

public final class PcdAscComparator extends ItemGroupComparator {
    public PcdAscComparator() {
        super(SortOrder.PCD_ASC);
    }

    @Override
    public int compare(ScannedItemGroup lhs, ScannedItemGroup rhs) {
        return Integer.compare(lhs.getPcd(), rhs.getPcd());
    }
}
