/*
 * Produces the Intent for ConsumptionActivity by delegating to its companion factory;
 * MenuViewModel wraps INSTANCE for the CONSUMPTION menu type.
 */
package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.activity.ConsumptionActivity;

final class ConsumptionIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final ConsumptionIntent INSTANCE = new ConsumptionIntent();

    ConsumptionIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        // A null Context throws here, before the factory is called.
        Intrinsics.checkNotNullParameter(it, "it");
        return ConsumptionActivity.companion.createIntent(it);
    }
}
