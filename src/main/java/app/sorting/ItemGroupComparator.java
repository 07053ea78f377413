/*
 * The base class for scanned item group comparators. It holds an integer sort order code and sorts
 * a list in place by itself through Collections.sort, which is stable, so equal groups keep their
 * relative order.
 */
package app.sorting;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import sk.seldanex.sklad.model.ScannedItemGroup;

public abstract class ItemGroupComparator implements Comparator<ScannedItemGroup> {
    private final int sortOrder;

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final void sort(List<ScannedItemGroup> collection) {
        // The given list is changed in place; an unmodifiable list makes Collections.sort throw.
        Collections.sort(collection, (Comparator)this);
    }

    public ItemGroupComparator() {
        this(0, 1, null);
    }

    public ItemGroupComparator(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    // bit 0 of the mask selects the default sort order 0
    public ItemGroupComparator(int sortOrder, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : sortOrder);
    }

}
