/*
 * Stateless predicate that accepts a ScannedItemGroup only when getState() returns 2, through a
 * shared INSTANCE that backs ScannedItemFilter.COMPLETED.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.ScannedItemGroup;

final class CompletedPredicate extends Lambda<Boolean>
    implements Function1<ScannedItemGroup, Boolean> {
  public static final CompletedPredicate INSTANCE = new CompletedPredicate();

  CompletedPredicate() {
    super(1);
  }

  @Override
  public final Boolean invoke(ScannedItemGroup scannedItemGroup) {
    Intrinsics.checkNotNullParameter(scannedItemGroup, "$this$null");
    // The result is boxed for Function1; a group in state 1, 3 or 4 yields false.
    return Boolean.valueOf(scannedItemGroup.getState() == 2);
  }
}
