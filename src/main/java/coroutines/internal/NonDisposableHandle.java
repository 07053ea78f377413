package coroutines.internal;

/**
 * Shared singleton: e() does nothing, f always returns false and getParent returns null.
 */
public final class NonDisposableHandle implements y0_2, r_2 {
   public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

   private NonDisposableHandle() {
   }

   @Override
   public void e() {
   }

   @Override
   public boolean f(Throwable cause) {
      return false;
   }

   @Override
   public o1_2 getParent() {
      return null;
   }

   @Override
   public String toString() {
      return "NonDisposableHandle";
   }
}
