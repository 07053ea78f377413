/*
 * A Kotlin one-argument function that sets a layout's width to MATCH_PARENT. TabsConfigurator
 * passes it to modifyLayoutParams when the tabs are fixed.
 */
package app.command;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless shared instance. Fixed tabs stretch across the parent's full width.
 */
final class MatchParentWidthAction extends Lambda implements Function1 {

    public static final MatchParentWidthAction instance = new MatchParentWidthAction();

    MatchParentWidthAction() {
        // Arity 1 tells the Kotlin Lambda base class that this function takes exactly one
        // argument.
        super(1);
    }

    public final void setMatchWidth(ViewGroup.LayoutParams it) {
        Intrinsics.checkNotNullParameter(it, "it");

        it.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public Object invoke(Object value) {
        // The cast throws ClassCastException for any value that is not a ViewGroup.LayoutParams.
        setMatchWidth((ViewGroup.LayoutParams) value);

        return Unit.INSTANCE;
    }
}
