/*
 * When invoked, casts its argument to Throwable and passes it to a, which calls e() on the y0_2
 * handle given at construction and ignores the cause; invoke then returns Unit.
 */
package coroutines.internal;

final class DisposeOnCancel extends j_2 {
   private final y0_2 handle;

   public DisposeOnCancel(y0_2 handle) {
      this.handle = handle;
   }

   @Override
   public void a(Throwable cause) {
      this.handle.e();
   }

   @Override
   public Object invoke(Object value) {
      this.a((Throwable)value);
      return kotlin.Unit.INSTANCE;
   }

   @Override
   public String toString() {
      return "DisposeOnCancel[" + this.handle + "]";
   }
}
