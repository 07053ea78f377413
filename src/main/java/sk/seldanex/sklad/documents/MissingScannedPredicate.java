/*
 * Stateless predicate accepting a ScannedItemGroup only when getState() returns 4, through a
 * shared INSTANCE behind ScannedItemFilter.MISSING_SCANNED; every group it accepts is also
 * accepted by MISSING.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.ScannedItemGroup;

final class MissingScannedPredicate extends Lambda<Boolean>
    implements Function1<ScannedItemGroup, Boolean> {
  public static final MissingScannedPredicate INSTANCE = new MissingScannedPredicate();

  MissingScannedPredicate() {
    super(1);
  }

  @Override
  public final Boolean invoke(ScannedItemGroup scannedItemGroup) {
    Intrinsics.checkNotNullParameter(scannedItemGroup, "$this$null");
    return Boolean.valueOf(scannedItemGroup.getState() == 4);
  }
}
