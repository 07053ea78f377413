/*
 * Singleton Kotlin function object that wraps an error as Single.error. RxErrorHandlingKt passes
 * it to mapError to build the Single fallback.
 */
package app.api.errors;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rx.Single;

final class SingleErrorFunction extends Lambda<Single> implements Function1<Throwable, Single> {
    public static final SingleErrorFunction INSTANCE = new SingleErrorFunction();

    SingleErrorFunction() {
        super(1);
    }

    /**
     * The return type is a raw Single, so callers cast it.
     */
    public final Single invoke(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Single single = Single.error(error);
        Intrinsics.checkNotNullExpressionValue(single, "error(error)");
        return single;
    }
}
