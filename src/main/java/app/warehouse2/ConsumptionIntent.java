package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import app.functional.Function1;
import app.util.Intrinsics;
import app.util.Lambda;

import sk.seldanex.sklad.activity.ConsumptionActivity;

/**
 * Stateless launcher for menu type CONSUMPTION. The shared INSTANCE is reused for every click and
 * holds no Context.
 */
final class ConsumptionIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final ConsumptionIntent INSTANCE = new ConsumptionIntent();

    ConsumptionIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.e(it, "it");
        return ConsumptionActivity.companion.newIntent(it);
    }
}
