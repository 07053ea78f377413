package sk.seldanex.sklad.activity;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ClearButtonWatcher extends Lambda implements Function1 {
    private final View view;

    ClearButtonWatcher(View view) {
        super(1);
        this.view = view;
    }

    // the clear button is shown only while the field has text
    public final void applyVisibility(String str) {
        Intrinsics.checkNotNullParameter(str, "s");
        view.setVisibility(str.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * invoke casts its argument, so callers must pass a String.
     */
    @Override
    public Object invoke(Object obj) {
        applyVisibility((String) obj);

        return Unit.INSTANCE;
    }
}
