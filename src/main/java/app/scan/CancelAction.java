/*
 * A one-argument function object, shared through INSTANCE, that serves as the cancel entry of the
 * item menu. It null-checks the OverviewItem it receives and returns Unit.
 */
package app.scan;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.lists.OverviewItem;

final class CancelAction extends Lambda implements Function1 {
    final static CancelAction INSTANCE = new CancelAction();

    CancelAction() {
        super(1);
    }

    public final void onCancel(OverviewItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    public Object invoke(Object p1) {
        onCancel((OverviewItem) p1);
        return Unit.INSTANCE;
    }

}
