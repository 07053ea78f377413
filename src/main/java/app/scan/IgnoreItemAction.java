package app.scan;

import app.functional.Function1;
import app.inventory.AdapterPlace;
import app.lang.Unit;
import app.util.Intrinsics;
import app.util.Lambda;

/**
 * Does nothing with the chosen place beyond the null check; stateless, so one shared instance is
 * enough.
 */
final class IgnoreItemAction extends Lambda implements Function1<AdapterPlace, Unit> {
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
