/*
 * Stateless predicate that passes a ScannedItemGroup exactly when isCurrent() is true, through a
 * shared INSTANCE that backs ScannedItemFilter.ONLY_CURRENT; a null group throws before isCurrent
 * is reached.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.ScannedItemGroup;

final class CurrentPredicate extends Lambda<Boolean>
    implements Function1<ScannedItemGroup, Boolean> {
  public static final CurrentPredicate INSTANCE = new CurrentPredicate();

  CurrentPredicate() {
    super(1);
  }

  @Override
  public final Boolean invoke(ScannedItemGroup scannedItemGroup) {
    Intrinsics.checkNotNullParameter(scannedItemGroup, "$this$null");
    return Boolean.valueOf(scannedItemGroup.isCurrent());
  }
}
