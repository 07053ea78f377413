/*
 * List head built on LockFreeLinkedListHead that also implements j1_2: a() returns the head itself
 * and d() always returns true. When q0_2.c() is true, toString prints the list through
 * C("Active"); otherwise it uses the superclass text.
 */
package coroutines.internal;

import kotlinx.coroutines.internal.LockFreeLinkedListHead;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

import kotlin.jvm.internal.Intrinsics;

public final class y1_2 extends LockFreeLinkedListHead implements j1_2 {
   public final String C(String state) {
      StringBuilder builder = new StringBuilder();
      builder.append("List");
      builder.append('{');
      builder.append(state);
      builder.append('}');
      boolean first = true;
      builder.append('[');

      LockFreeLinkedListNode next;
      // Walks from q() through r() until it reaches this head again, appending only t1_2 nodes. An
      // empty list prints "List{Active}[]", and two such nodes A and B print "List{Active}[A, B]".
      for(LockFreeLinkedListNode node = (LockFreeLinkedListNode)this.q(); !Intrinsics.areEqual(node, this); node = next) {
         if (node instanceof t1_2) {
            t1_2 listNode = (t1_2)node;
            if (first) {
               first = false;
            } else {
               builder.append(", ");
            }

            builder.append(listNode);
         }

         next = node.r();
      }

      String result = builder.append("]").toString();
      Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
      return result;
   }

   @Override
   public y1_2 a() {
      return this;
   }

   @Override
   public boolean d() {
      return true;
   }

   @Override
   public String toString() {
      return q0_2.c() ? this.C("Active") : super.toString();
   }
}
