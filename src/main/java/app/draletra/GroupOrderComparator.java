/*
 * Compares (group, items) pairs by the priority of their LotGroupViewModel alone and is used to
 * sort the lot overview; any other element type fails the casts with a ClassCastException.
 */
package app.draletra;

import kotlin.comparisons.ComparisonsKt;

import kotlin.Pair;

import lot.model.LotGroupViewModel;

import java.util.Comparator;

// orders group pairs by descending priority
public final class GroupOrderComparator<T> implements Comparator {
   @Override
   public final int compare(Object s1, Object s2) {
      LotGroupViewModel second = (LotGroupViewModel)((Pair)s2).component1();
      LotGroupViewModel first = (LotGroupViewModel)((Pair)s1).component1();
      // The arguments are swapped to give descending order, and a null priority, if one occurs,
      // sorts last.
      return ComparisonsKt.compareValues(second.getPriority(), first.getPriority());
   }
}
