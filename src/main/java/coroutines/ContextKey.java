package coroutines;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Key for the context element of type [E] that is derived from a base key.
 *
 * @param B base type of the context element.
 * @param E actual type of the context element.
 * @param baseKey base key of the context element.
 * @param safeCast safe cast function that casts a general element of the base context element
 *  type [B] to the actual element type [E].
 */
public abstract class ContextKey<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {

    private final Function1<CoroutineContext.Element, E> safeCast;
    private final CoroutineContext.Key<?> topKey;

    public ContextKey(@NotNull CoroutineContext.Key<B> baseKey, @NotNull Function1<? super CoroutineContext.Element, ? extends E> safeCast) {
        Intrinsics.checkNotNullParameter(baseKey, "baseKey");
        Intrinsics.checkNotNullParameter(safeCast, "safeCast");
        this.safeCast = (Function1<CoroutineContext.Element, E>) safeCast;
        // A key derived from another ContextKey stores that key's root base key, not the
        // intermediate one. So every derived key in a chain points at the same non-ContextKey
        // base.
        this.topKey = (baseKey instanceof ContextKey) ? ((ContextKey<?, ?>) baseKey).topKey : baseKey;
    }

    public final boolean matchesKey(@NotNull CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Matches only this key itself or the root base key, never an intermediate derived key.
        return key == this || topKey == key;
    }

    public final E castElement(@NotNull CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return safeCast.invoke(element);
    }

}
