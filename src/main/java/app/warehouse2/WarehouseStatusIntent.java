package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import app.functional.Function1;
import app.util.Intrinsics;
import app.util.Lambda;

import sk.seldanex.sklad.activity.WarehouseStatusActivity;

/**
 * Stateless launcher for menu type WAREHOUSE_STATUS. The shared INSTANCE is reused for every click
 * and holds no Context.
 */
final class WarehouseStatusIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final WarehouseStatusIntent INSTANCE = new WarehouseStatusIntent();

    WarehouseStatusIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.e(it, "it");
        return new Intent(it, WarehouseStatusActivity.class);
    }
}
