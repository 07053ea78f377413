package coroutines;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts coroutine with a receiver type [R] and result type [T].
 * This coroutine has a completion continuation of the type [Continuation].
 */
public final class StartCoroutineKt {

    public static final <R, T> void startCoroutine(
            @NotNull Function2<? super R, ? super Continuation<? super T>, ?> block,
            R receiver,
            Continuation<? super T> completion
    ) {
        Intrinsics.checkNotNullParameter(block, "$this$startCoroutine");
        Intrinsics.checkNotNullParameter(completion, "completion");

        // The coroutine is created unintercepted and passed through intercepted. It is then
        // started by resuming it with Unit. Its final result goes to completion.
        IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)).resumeWith(Unit.INSTANCE);
    }

}
