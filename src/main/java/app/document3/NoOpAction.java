/*
 * Zero-argument callback that does nothing and returns Unit; its shared INSTANCE is the
 * cancel-button handler of the duplicate-document dialog.
 */
package app.document3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda implements Function0 {

    public final void doNothing() {

        // no-op
    }

    public static final NoOpAction INSTANCE = new NoOpAction();

    NoOpAction() {
        super(0);

    }

    @Override
    public Object invoke() {

        doNothing();

        return Unit.INSTANCE;
    }
}
