package app.base2;

import kotlin.jvm.internal.Intrinsics;

import coroutines.internal.Dispatcher;
import coroutines.internal.MainDispatcher;

public final class SchedulerProvider {
    private final Dispatcher computation;

    /**
     * All four dispatchers must be non-null; the checks throw before any field is assigned.
     */
    public SchedulerProvider(Dispatcher computation, Dispatcher io, Dispatcher unconfined, MainDispatcher main) {
        Intrinsics.checkNotNullParameter(computation, "computation");
        Intrinsics.checkNotNullParameter(io, "io");
        Intrinsics.checkNotNullParameter(unconfined, "unconfined");
        Intrinsics.checkNotNullParameter(main, "main");
        this.computation = computation;
    }

    public final Dispatcher getComputation() {
        return this.computation;
    }
}
