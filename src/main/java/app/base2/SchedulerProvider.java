/*
 * Holds coroutine dispatchers for injection. The constructor rejects a null for any of its four
 * dispatchers, and getComputation returns the computation dispatcher, the only one it keeps.
 */
package app.base2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class SchedulerProvider {
    private final CoroutineDispatcher computation;

    public SchedulerProvider(CoroutineDispatcher computation, CoroutineDispatcher io, CoroutineDispatcher unconfined, MainCoroutineDispatcher main) {
        Intrinsics.checkNotNullParameter(computation, "computation");
        Intrinsics.checkNotNullParameter(io, "io");
        Intrinsics.checkNotNullParameter(unconfined, "unconfined");
        Intrinsics.checkNotNullParameter(main, "main");
        this.computation = computation;
    }

    public final CoroutineDispatcher getComputation() {
        return this.computation;
    }
}
