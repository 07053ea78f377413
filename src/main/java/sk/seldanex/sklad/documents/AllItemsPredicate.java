/*
 * Stateless predicate that accepts every ScannedItemGroup it is given, through a shared INSTANCE
 * that backs ScannedItemFilter.ALL; a null argument fails the not-null check instead.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.ScannedItemGroup;

final class AllItemsPredicate extends Lambda<Boolean>
    implements Function1<ScannedItemGroup, Boolean> {
  public static final AllItemsPredicate INSTANCE = new AllItemsPredicate();

  AllItemsPredicate() {
    // Arity 1: the lambda takes exactly one argument.
    super(1);
  }

  @Override
  public final Boolean invoke(ScannedItemGroup scannedItemGroup) {
    Intrinsics.checkNotNullParameter(scannedItemGroup, "$this$null");
    return Boolean.TRUE;
  }
}
