/*
 * Singleton Kotlin function object that turns an error into a Completable.error carrying it.
 * mapError in RxErrorHandlingKt uses it to build the Completable form of its fallback.
 */
package app.api.errors;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import rx.Completable;

final class CompletableErrorFunction extends Lambda<Completable> implements Function1<Throwable, Completable> {
    public static final CompletableErrorFunction INSTANCE = new CompletableErrorFunction();

    CompletableErrorFunction() {
        // Declares arity 1, for the single Throwable argument.
        super(1);
    }

    @Override
    public final Completable invoke(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Completable completable = Completable.error(error);
        Intrinsics.checkNotNullExpressionValue(completable, "error(error)");
        return completable;
    }
}
