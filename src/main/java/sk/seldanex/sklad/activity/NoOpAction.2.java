package sk.seldanex.sklad.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Shared do-nothing action; the dialog's positive button only closes it.
 */
final class NoOpAction extends Lambda implements Function0 {
    static final NoOpAction INSTANCE = new NoOpAction();

    private NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        run();

        return Unit.INSTANCE;
    }

    public final void run() {
    }
}
