/*
 * Stateless predicate accepting a ScannedItemGroup whose state is 1 or 4, so it covers the one
 * state MissingScannedPredicate accepts plus state 1; its INSTANCE backs
 * ScannedItemFilter.MISSING.
 */
package sk.seldanex.sklad.documents;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.ScannedItemGroup;

final class MissingItemsPredicate extends Lambda<Boolean>
    implements Function1<ScannedItemGroup, Boolean> {
  public static final MissingItemsPredicate INSTANCE = new MissingItemsPredicate();

  MissingItemsPredicate() {
    super(1);
  }

  @Override
  public final Boolean invoke(ScannedItemGroup scannedItemGroup) {
    Intrinsics.checkNotNullParameter(scannedItemGroup, "$this$null");
    // A new two-element list is built on each call and contains compares the state by equals, so
    // state 4 gives true and state 2 gives false.
    return CollectionsKt.listOf(new Integer[]{1, 4}).contains(scannedItemGroup.getState());
  }
}
