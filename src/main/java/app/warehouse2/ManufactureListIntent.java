package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import app.functional.Function1;
import app.util.Intrinsics;
import app.util.Lambda;

import sk.seldanex.sklad.manufacturelist.ManufactureListActivity;

/**
 * Stateless launcher for menu type VP. The shared INSTANCE is reused for every click and holds no
 * Context.
 */
final class ManufactureListIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final ManufactureListIntent INSTANCE = new ManufactureListIntent();

    ManufactureListIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.e(it, "it");
        return ManufactureListActivity.Companion.newIntent(it);
    }
}
