package sk.seldanex.sklad.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Action that does nothing and returns Unit. Used where a dialog button needs a callback but no
 * extra work.
 * Shared do-nothing action; the dialog's positive button only closes it.
 * An action that does nothing, used as the close button action of the no-warehouse dialog.
 */
final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    NoOpAction() {
        super(0);
    }

    public final void execute() {
    }

    public final void run() {
    }

    public final void noOp() {
    }

    @Override
    public Object invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
