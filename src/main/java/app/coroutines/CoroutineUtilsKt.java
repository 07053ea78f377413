/*
 * Starts coroutines so that a failure while creating or dispatching them is delivered as a failed
 * Result to a continuation instead of being thrown to the caller. Each start intercepts a
 * continuation, which routes it through its dispatcher, and then resumes it with Unit through the
 * cancellable path. The handler variant also passes an optional cancellation callback, and its
 * companion entry point drops that callback according to a bit mask.
 */
package app.coroutines;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutineUtilsKt {
    /**
     * Resumes `completion` itself with Unit after interception. Any Throwable raised by
     * interception or dispatch goes to `continuation`, not to `completion`, as a failure.
     */
    public static final void startCoroutineSafely(Continuation<? super Unit> completion, Continuation<?> continuation) {
        try {
            Continuation coroutine = IntrinsicsKt.intercepted(completion);
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(coroutine, Unit.INSTANCE, null);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            continuation.resumeWith(ResultKt.createFailure(th));
        }
    }

    public static void startCoroutineWithHandlerDefault(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object unused) {
        // Bit 4 of the mask marks onCancellation as not supplied. For example, mask 4 forces it to
        // null and mask 0 keeps the passed value. The other mask bits and `unused` are ignored.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineWithHandler(block, receiver, completion, onCancellation);
    }

    public static final <R, T> void startCoroutineWithHandler(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
        try {
            // Builds the coroutine from the block, the receiver and the completion, then wraps it
            // for its dispatcher before starting it.
            Continuation interceptedCompletion = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
            Result.Companion companion = Result.Companion;
            DispatchedContinuationKt.resumeCancellableWith(interceptedCompletion, Unit.INSTANCE, onCancellation);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            // A failure during creation or dispatch completes the caller's continuation
            // exceptionally, so the caller never sees a thrown exception.
            completion.resumeWith(ResultKt.createFailure(th));
        }
    }
}
