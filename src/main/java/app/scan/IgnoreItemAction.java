/*
 * A one-argument function object, shared through INSTANCE, that receives the place chosen from the
 * place list dialog. It null-checks the AdapterPlace and returns Unit.
 */
package app.scan;

import kotlin.jvm.functions.Function1;
import app.inventory.AdapterPlace;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class IgnoreItemAction extends Lambda implements Function1 {
    final static IgnoreItemAction INSTANCE = new IgnoreItemAction();

    IgnoreItemAction() {
        super(1);
    }

    public final void onIgnore(AdapterPlace it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    public Object invoke(Object p1) {
        onIgnore((AdapterPlace) p1);
        return Unit.INSTANCE;
    }

}
