/*
 * Orders scanned item groups by priority, lowest number first. Integer.compare avoids the overflow
 * that subtracting two ints could cause.
 */
package app.sorting;

import app.base2.SortOrder;
import sk.seldanex.sklad.model.ScannedItemGroup;

public final class PriorityAscComparator extends ItemGroupComparator {
    public PriorityAscComparator() {
        super(SortOrder.PRIORITY_ASC);
    }

    @Override
    public int compare(ScannedItemGroup lhs, ScannedItemGroup rhs) {
        return Integer.compare(lhs.getPriority(), rhs.getPriority());
    }
}
