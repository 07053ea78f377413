package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import app.functional.Function1;
import app.util.Intrinsics;
import app.util.Lambda;

import sk.seldanex.sklad.print.ZPLOverviewActivity;

/**
 * Stateless launcher for menu type ZPL. The shared INSTANCE is reused for every click and holds no
 * Context.
 */
final class ZplOverviewIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final ZplOverviewIntent INSTANCE = new ZplOverviewIntent();

    ZplOverviewIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.e(it, "it");
        return ZPLOverviewActivity.Companion.newIntent(it);
    }
}
