/*
 * Creates the Intent for ProductListActivity through its Launcher; MenuViewModel uses INSTANCE for
 * the SORTIMENT menu type.
 */
package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.productlist.ProductListActivity;

/**
 * Launcher for menu type SORTIMENT, without automatic sync.
 */
final class ProductListIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final ProductListIntent INSTANCE = new ProductListIntent();

    ProductListIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The false argument is fixed, so every menu launch passes the same flag.
        return ProductListActivity.Launcher.createIntent(it, false);
    }
}
