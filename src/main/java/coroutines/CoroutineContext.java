package coroutines;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Persistent context for the coroutine. It is an indexed set of [Element] instances.
 * An indexed set is a mix between a set and a map.
 * Every element in this set has a unique [Key].
 */
public interface CoroutineContext {

    /**
     * Key for the elements of [CoroutineContext]. [E] is a type of element with this key.
     */
    interface Key<E extends CoroutineContext.Element> {
    }

    /**
     * An element of the [CoroutineContext]. An element of the coroutine context is a singleton context by itself.
     */
    interface Element extends CoroutineContext {

        /**
         * A key of this coroutine context element.
         */
        @NotNull
        Key<?> getKey();

        @Override
        <E extends Element> E get(@NotNull Key<E> key);

        /**
         * Shared implementations of the [Element] operations.
         */
        final class ElementDefaults {
            /**
             * Any element is a one-element context, so it uses the shared context plus.
             */
            public static CoroutineContext plusElement(final Element c, CoroutineContext context) {
                Intrinsics.checkNotNullParameter(context, "context");
                return ContextDefaults.plusContext(c, context);
            }
            public static <R> R foldElement(Element c, R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
                Intrinsics.checkNotNullParameter(operation, "operation");
                // The element is the whole context, so operation runs exactly once, with initial
                // and this element.
                return operation.invoke(initial, c);
            }

            public static <E extends Element> E getElement(Element c, Key<E> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // An element holds only its own key, so lookup yields this element or null. The
                // unchecked cast relies on a Key<E> only ever being the key of an E.
                return (Intrinsics.areEqual(c.getKey(), key) ? (E) c : null);
            }

            @NotNull
            public static CoroutineContext minusKeyElement(Element c, Key<?> key) {
                Intrinsics.checkNotNullParameter(key, "key");
                // Removing the element's own key returns the empty singleton, never null. Other
                // keys leave the element as is.
                return Intrinsics.areEqual(c.getKey(), key) ? EmptyCoroutineContext.INSTANCE : c;
            }
        }
    }

    /**
     * Shared plus implementation used by single elements.
     */
    final class ContextDefaults {
        public static CoroutineContext plusContext(CoroutineContext c, CoroutineContext context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Adding the empty context returns this context unchanged. Otherwise each element of
            // the added context is folded in, so on a key clash the added element replaces the
            // existing one.
            return context != EmptyCoroutineContext.INSTANCE ? context.fold(c, PlusFunction.INSTANCE) : c;
        }
    }

    /**
     * Accumulates entries of this context starting with [initial] value and applying [operation]
     * from left to right to current accumulator value and each element of this context.
     */
    <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

    /**
     * Returns an element with the given [key] from this context or `null`.
     */
    <E extends Element> E get(Key<E> key);

    /**
     * Returns a context containing elements from this context and elements from  other [context].
     * The elements from this context with the same key as in the [context] are removed from this context.
     */
    CoroutineContext plus(CoroutineContext context);

    /**
     * Returns a context containing elements from this context, but without an element with
     * the specified [key].
     */
    CoroutineContext minusKey(Key<?> key);

}
