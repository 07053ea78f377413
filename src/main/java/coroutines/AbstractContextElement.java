/*
 * Base for a context element that carries a single fixed key and acts as a one-entry context. Each
 * operation delegates to ElementDefaults: fold applies the operation once, get and minusKey
 * compare keys with equals, and plus merges through ContextDefaults and PlusFunction.
 */
package coroutines;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * An abstract implementation of [Element].
 * The only state attached to it is the [key] instance.
 */
public abstract class AbstractContextElement implements CoroutineContext.Element {

    /**
     * Set once in the constructor; every lookup and removal on this element compares against it.
     */
    private final CoroutineContext.Key<?> key;

    public AbstractContextElement(@NotNull CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, @NotNull Function2<? super R, ? super Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        // Returns operation(initial, this), as the element is the context's only entry.
        return CoroutineContext.Element.ElementDefaults.foldElement(this, initial, operation);
    }

    @Override
    public <E extends Element> E get(@NotNull Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns this for a key equal to the stored one, otherwise null.
        return CoroutineContext.Element.ElementDefaults.getElement(this, key);
    }

    @Override
    @NotNull
    public Key<?> getKey() {
        return key;
    }

    @Override
    @NotNull
    public CoroutineContext minusKey(@NotNull Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Removing the element's own key yields EmptyCoroutineContext.INSTANCE; any other key
        // leaves this element unchanged.
        return CoroutineContext.Element.ElementDefaults.minusKeyElement(this, key);
    }

    @Override
    @NotNull
    public CoroutineContext plus(@NotNull CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // An empty right side returns this element; otherwise that context is folded with this
        // element as the starting value.
        return CoroutineContext.Element.ElementDefaults.plusElement(this, context);
    }

}
