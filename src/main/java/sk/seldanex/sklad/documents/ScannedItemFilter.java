/*
 * Filter choices for scanned item groups: each constant holds one shared predicate singleton,
 * which callers fetch with getPredicate() and apply to each group in turn.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.functions.Function1;

import sk.seldanex.sklad.model.ScannedItemGroup;

public enum ScannedItemFilter {

  ALL(AllItemsPredicate.INSTANCE),
  MISSING(MissingItemsPredicate.INSTANCE),
  COMPLETED(CompletedPredicate.INSTANCE),
  OVERFLOW(OverflowPredicate.INSTANCE),
  MISSING_SCANNED(MissingScannedPredicate.INSTANCE),
  ONLY_CURRENT(CurrentPredicate.INSTANCE);

  private final Function1<ScannedItemGroup, Boolean> predicate;

  ScannedItemFilter(Function1<? super ScannedItemGroup, Boolean> function1) {
    // Unchecked cast from the wildcard parameter type; every constant here passes a predicate
    // typed exactly on ScannedItemGroup.
    this.predicate = (Function1<ScannedItemGroup, Boolean>) function1;
  }

  public final Function1<ScannedItemGroup, Boolean> getPredicate() {
    return this.predicate;
  }
}
