package coroutines.internal;

public final class z_2 {
   public static final <T> x_2<T> a(o1_2 parent) {
      return new y_2<>(parent);
   }

   /**
    * Bit 0 of mask turns parent into null; marker and all other bits are ignored.
    */
   public static x_2 b(o1_2 parent, int mask, Object marker) {
      if ((mask & 1) != 0) {
         parent = null;
      }

      return a(parent);
   }
}
