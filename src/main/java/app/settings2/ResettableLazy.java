/*
 * Caches one value built on demand by a provider, and lets observers read it again whenever the
 * cache is cleared.
 */
package app.settings2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

// Lazily created value that can be dropped; observers get the recreated value after each reset.
public final class ResettableLazy<T> {

    private final Function0<T> provider;
    private final BehaviorSubject<Boolean> publisher;
    private T cachedValue;

    public ResettableLazy(Function0<? extends T> provider) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        this.provider = (Function0<T>) provider;
        // Seeded with true, so each new subscriber to observe gets the current value at once; the
        // emitted Boolean itself is ignored.
        this.publisher = BehaviorSubject.create(true);
    }

    public final T get() {
        // A null result is not cached: the provider runs again on the next get, and checkNotNull
        // below throws NullPointerException.
        if (cachedValue == null) {
            cachedValue = provider.invoke();
        }

        T value = cachedValue;
        Intrinsics.checkNotNull(value);
        return value;
    }

    public final void reset() {
        cachedValue = null;
        // The cache is cleared first so that the signal's mapping calls get, which rebuilds the
        // value through the provider.
        publisher.onNext(true);
    }

    public final Observable<T> observe() {
        Observable<T> map = publisher.map(new Func1<Boolean, T>() {
            @Override
            public T call(Boolean o) {
                return mapToValue(ResettableLazy.this, o);
            }
        });
        Intrinsics.checkNotNullExpressionValue(map, "publisher.map { get() }");
        return map;
    }

    private static <T> T mapToValue(ResettableLazy<T> lazy, Boolean it) {
        return lazy.get();
    }
}
