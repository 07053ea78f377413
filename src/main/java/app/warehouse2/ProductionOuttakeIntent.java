/*
 * Builds the Intent for ProductionOuttakeListActivity through its LAUNCHER object; MenuViewModel
 * wraps INSTANCE for the PRODUCTION_OUTTAKE menu type.
 */
package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.productionouttake.ProductionOuttakeListActivity;

final class ProductionOuttakeIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final ProductionOuttakeIntent INSTANCE = new ProductionOuttakeIntent();

    ProductionOuttakeIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        // A null Context throws here, before the launcher is reached.
        Intrinsics.checkNotNullParameter(it, "it");
        return ProductionOuttakeListActivity.LAUNCHER.createIntent(it);
    }
}
