/*
 * Fills the DisposableHandle and ChildHandle roles where there is nothing to release or notify.
 * Because it holds no state, the private constructor leaves INSTANCE as the only object, and it
 * can be shared freely.
 */
package coroutines.internal;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

/**
 * Shared singleton: dispose() does nothing, childCancelled always returns false and getParent returns null.
 */
public final class NonDisposableHandle implements DisposableHandle, ChildHandle {
   public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

   private NonDisposableHandle() {
   }

   @Override
   public void dispose() {
   }

   @Override
   public boolean childCancelled(Throwable cause) {
      return false;
   }

   @Override
   public Job getParent() {
      return null;
   }

   @Override
   public String toString() {
      return "NonDisposableHandle";
   }
}
