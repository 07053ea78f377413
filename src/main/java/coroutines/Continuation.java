package coroutines;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

/**
 * Interface representing a continuation after a suspension point that returns a value of type `T`.
 */
public interface Continuation<T> {

    /**
     * The context of the coroutine that corresponds to this continuation.
     */
    @NotNull
    CoroutineContext getContext();

    /**
     * Resumes the execution of the corresponding coroutine with the given [result].
     */
    void resumeWith(@NotNull Object result);

}
