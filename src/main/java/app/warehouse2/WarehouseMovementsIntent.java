/*
 * Builds a plain explicit Intent for WarehouseMovementsActivity with no extras; MenuViewModel uses
 * INSTANCE for the WAREHOUSE_MOVEMENTS menu type.
 */
package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.activity.WarehouseMovementsActivity;

final class WarehouseMovementsIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final WarehouseMovementsIntent INSTANCE = new WarehouseMovementsIntent();

    WarehouseMovementsIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        // A null Context throws here, before the Intent is constructed.
        Intrinsics.checkNotNullParameter(it, "it");
        return new Intent(it, WarehouseMovementsActivity.class);
    }
}
