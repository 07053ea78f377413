package coroutines.internal;

final class y_2<T> extends u1_2 implements x_2<T> {
   /**
    * parent may be null; z_2.b passes null when bit 0 of mask is set.
    */
   public y_2(o1_2 parent) {
      super(true);
      this.d0(parent);
   }

   @Override
   public boolean I(T value) {
      return this.l0(value);
   }

   @Override
   public boolean V() {
      return true;
   }

   @Override
   public Object e0(kotlin.coroutines.Continuation<? super T> continuation) {
      return this.z((kotlin.coroutines.Continuation)continuation);
   }
}
