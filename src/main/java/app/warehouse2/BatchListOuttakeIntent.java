/*
 * Builds the Intent that opens BatchListActivity with the Outtake quick action; MenuViewModel uses
 * INSTANCE for the VYDAJ menu type.
 */
package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.activity.BatchListActivity;

final class BatchListOuttakeIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    /**
     * Shared singleton with no state; the Context comes in per call, so no Activity is held
     * between clicks.
     */
    public static final BatchListOuttakeIntent INSTANCE = new BatchListOuttakeIntent();

    BatchListOuttakeIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return BatchListActivity.Companion.createIntent(it, BatchListActivity.QuickAction.Outtake);
    }
}
