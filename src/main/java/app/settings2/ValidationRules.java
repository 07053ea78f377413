/*
 * Lists the item group comparators as a fixed-size list of seven, in a set order: priority
 * ascending, then Pcd, identifier and weight, each ascending and then descending. Because
 * Arrays.asList backs the list, add or remove throw UnsupportedOperationException.
 */
package app.settings2;

import java.util.Arrays;
import java.util.List;

import app.sorting.IdentifierAscComparator;
import app.sorting.IdentifierDescComparator;
import app.sorting.ItemGroupComparator;
import app.sorting.PcdAscComparator;
import app.sorting.PcdDescComparator;
import app.sorting.PriorityAscComparator;
import app.sorting.WeightAscComparator;
import app.sorting.WeightDescComparator;

public final class ValidationRules {
    public static final List<ItemGroupComparator> rules = Arrays.asList(new ItemGroupComparator[]{
            new PriorityAscComparator(),
            new PcdAscComparator(),
            new PcdDescComparator(),
            new IdentifierAscComparator(),
            new IdentifierDescComparator(),
            new WeightAscComparator(),
            new WeightDescComparator()});
}
