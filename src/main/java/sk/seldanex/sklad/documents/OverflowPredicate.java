/*
 * Stateless predicate accepting a ScannedItemGroup only when getState() returns 3, through a
 * shared INSTANCE behind ScannedItemFilter.OVERFLOW; groups in states 1, 2 or 4 are rejected.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.ScannedItemGroup;

final class OverflowPredicate extends Lambda<Boolean>
    implements Function1<ScannedItemGroup, Boolean> {
  public static final OverflowPredicate INSTANCE = new OverflowPredicate();

  OverflowPredicate() {
    super(1);
  }

  @Override
  public final Boolean invoke(ScannedItemGroup scannedItemGroup) {
    Intrinsics.checkNotNullParameter(scannedItemGroup, "$this$null");
    return Boolean.valueOf(scannedItemGroup.getState() == 3);
  }
}
