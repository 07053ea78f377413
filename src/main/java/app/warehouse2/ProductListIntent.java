package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.productlist.ProductListActivity;

/**
 * Launcher for menu type SORTIMENT. The false passed here is ignored because the mask selects the
 * declared default for that argument.
 */
final class ProductListIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final ProductListIntent INSTANCE = new ProductListIntent();

    ProductListIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // mask 2: the second argument takes its default value
        return ProductListActivity.Launcher.newIntent$default(ProductListActivity.Companion, it, false, 2, (Object) null);
    }
}
