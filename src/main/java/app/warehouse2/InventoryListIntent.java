package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import app.functional.Function1;
import app.util.Intrinsics;
import app.util.Lambda;

import sk.seldanex.sklad.inventory.InventoryListActivity;

/**
 * Stateless launcher for menu type INVENTURA. The shared INSTANCE is reused for every click and
 * holds no Context.
 */
final class InventoryListIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final InventoryListIntent INSTANCE = new InventoryListIntent();

    InventoryListIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.e(it, "it");
        return InventoryListActivity.Launcher.newIntent(it);
    }
}
