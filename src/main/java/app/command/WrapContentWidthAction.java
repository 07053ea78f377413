/*
 * A Kotlin one-argument function that sets a layout's width to WRAP_CONTENT. TabsConfigurator
 * passes it to modifyLayoutParams when the tabs scroll.
 */
package app.command;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless shared instance. The scrollable tab strip takes only the width it needs.
 */
final class WrapContentWidthAction extends Lambda implements Function1 {

    public static final WrapContentWidthAction instance = new WrapContentWidthAction();

    WrapContentWidthAction() {
        // Arity 1 tells the Kotlin Lambda base class that this function takes exactly one
        // argument.
        super(1);
    }

    public final void setWrapWidth(ViewGroup.LayoutParams it) {
        Intrinsics.checkNotNullParameter(it, "it");

        it.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public Object invoke(Object value) {
        // The cast throws ClassCastException for any value that is not a ViewGroup.LayoutParams.
        setWrapWidth((ViewGroup.LayoutParams) value);

        return Unit.INSTANCE;
    }
}
