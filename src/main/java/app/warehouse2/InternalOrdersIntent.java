package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import app.functional.Function1;
import app.util.Intrinsics;
import app.util.Lambda;

import sk.seldanex.sklad.internalorder.InternalOrdersActivity;

/**
 * Stateless launcher for menu type INTERNAL_ORDER. The shared INSTANCE is reused for every click
 * and holds no Context.
 */
final class InternalOrdersIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final InternalOrdersIntent INSTANCE = new InternalOrdersIntent();

    InternalOrdersIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.e(it, "it");
        return InternalOrdersActivity.companion.newIntent(it);
    }
}
