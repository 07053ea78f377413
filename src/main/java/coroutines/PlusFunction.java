/*
 * Fold step that ContextDefaults.plusContext applies to each element of the right-hand context. It
 * first drops any accumulated element with the same key, so the newer element replaces it. A
 * continuation interceptor that is already accumulated is then moved behind the new element.
 */
package coroutines;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Adds an element to the accumulated context, keeping the continuation interceptor last.
 */
final class PlusFunction extends Lambda<CoroutineContext> implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {

    public static final PlusFunction INSTANCE = new PlusFunction();

    PlusFunction() {
        super(2);
    }

    @Override
    public final CoroutineContext invoke(@NotNull CoroutineContext acc, @NotNull CoroutineContext.Element element) {
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");

        CoroutineContext minusKey = acc.minusKey(element.getKey());
        // If the accumulator held only an element with this key, the new element replaces it as
        // the whole context.
        if (minusKey == EmptyCoroutineContext.INSTANCE)
            return element;

        ContinuationInterceptor.Key key = ContinuationInterceptor.KEY;
        // For example, accumulator (A, I) with interceptor I, adding B gives left A and then ((A,
        // B), I); with no interceptor, adding B to A gives (A, B).
        ContinuationInterceptor interceptor = minusKey.get(key);
        if (interceptor == null) {
            return new CombinedContext(minusKey, element);
        } else {
            CoroutineContext left = minusKey.minusKey(key);
            return (left == EmptyCoroutineContext.INSTANCE) ? new CombinedContext(element, interceptor) :
                    new CombinedContext(new CombinedContext(left, element), interceptor);
        }
    }

}
