/*
 * Builds the Intent that opens BatchListActivity with QuickAction.None, which MenuViewModel uses
 * for the DAVKY menu type.
 */
package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.activity.BatchListActivity;

final class BatchListNoneIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final BatchListNoneIntent INSTANCE = new BatchListNoneIntent();

    BatchListNoneIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        // A null Context throws here, before any Intent is built.
        Intrinsics.checkNotNullParameter(it, "it");
        return BatchListActivity.Companion.createIntent(it, BatchListActivity.QuickAction.None);
    }
}
