package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.warehouse.WarehouseActivity;

/**
 * Launcher for menu type WAREHOUSES. The null passed here is ignored because the mask makes
 * newIntent$default use the declared default instead.
 */
final class WarehouseIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final WarehouseIntent INSTANCE = new WarehouseIntent();

    WarehouseIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // mask 2: the second argument takes its default value
        return WarehouseActivity.Launcher.newIntent$default(WarehouseActivity.Companion, it, (String) null, 2, (Object) null);
    }
}
