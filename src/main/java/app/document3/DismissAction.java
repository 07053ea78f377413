/*
 * Zero-argument callback that does nothing and returns Unit; its shared INSTANCE serves as the
 * cancel-button handler of the invalid-items dialog.
 */
package app.document3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DismissAction extends Lambda implements Function0 {

    public final void doNothing() {

        // no-op
    }

    public static final DismissAction INSTANCE = new DismissAction();

    DismissAction() {
        super(0);
    }

    @Override
    public Object invoke() {

        doNothing();

        return Unit.INSTANCE;
    }
}
