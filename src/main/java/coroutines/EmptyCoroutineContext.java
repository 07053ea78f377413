/*
 * Context with no elements, shared as one singleton: get returns null, fold returns the initial
 * value, plus returns the other context and minusKey returns itself. ContextDefaults and
 * PlusFunction test for emptiness with ==, so only one instance may exist.
 */
package coroutines;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * An empty coroutine context.
 */
public final class EmptyCoroutineContext implements CoroutineContext, Serializable {

    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    /**
     * Private so that INSTANCE stays the only instance created through code.
     */
    private EmptyCoroutineContext() {
    }

    /**
     * Deserialization yields INSTANCE again, so the == emptiness checks still hold for an instance
     * that has been read back.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    @Nullable
    public <E extends Element> E get(@NotNull Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public <R> R fold(R initial, @NotNull Function2<? super R, ? super Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        return initial;
    }

    @Override
    @NotNull
    public CoroutineContext plus(@NotNull CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    @Override
    @NotNull
    public CoroutineContext minusKey(@NotNull Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public int hashCode() {
        // Constant, since every use refers to the one instance.
        return 0;
    }

    @Override
    @NotNull
    public String toString() {
        return "EmptyCoroutineContext";
    }

}
