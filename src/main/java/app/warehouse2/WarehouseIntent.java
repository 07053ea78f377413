/*
 * Builds the Intent for WarehouseActivity through its companion factory; MenuViewModel wraps
 * INSTANCE for the WAREHOUSES menu type.
 */
package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.warehouse.WarehouseActivity;

/**
 * Launcher for menu type WAREHOUSES, in the standard mode.
 */
final class WarehouseIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final WarehouseIntent INSTANCE = new WarehouseIntent();

    WarehouseIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Mode.Standard is fixed here, so a menu launch always opens the same mode.
        return WarehouseActivity.Companion.createIntent(it, WarehouseActivity.Mode.Standard);
    }
}
