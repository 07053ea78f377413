package sk.seldanex.sklad.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * An action that does nothing, used as the close button action of the no-warehouse dialog.
 */
final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
   public static final NoOpAction INSTANCE = new NoOpAction();

   NoOpAction() {
      super(0);
   }

   public final void noOp() {
   }

   @Override
   public Unit invoke() {
      this.noOp();
      return Unit.INSTANCE;
   }
}
