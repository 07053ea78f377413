/*
 * Creates a CompletableDeferred through kotlinx CompletableDeferredKt, optionally under a parent
 * Job.
 */
package coroutines.internal;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

public final class z_2 {
   public static final <T> CompletableDeferred<T> a(Job parent) {
      return CompletableDeferredKt.CompletableDeferred(parent);
   }

   public static CompletableDeferred b(Job parent, int mask, Object marker) {
      // Bit 1 of mask drops the given parent. For example, b(job, 1, null) creates a deferred with
      // no parent, while b(job, 0, null) keeps job as its parent.
      if ((mask & 1) != 0) {
         parent = null;
      }

      return a(parent);
   }
}
