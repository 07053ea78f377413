/*
 * Shares one constant function object that returns true, exposed as a zero-argument Func0.
 */
package app.functions.constant;

import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Holds a {@link Func0} that always returns {@code true}.
 */
public final class TrueSuppliers {

    /**
     * Ignores any argument, so one instance can serve both as Func0 and as Func1, each returning
     * the stored value.
     */
    private static final class ConstantFunc<T> implements Func0<T>, Func1<Object, T> {

        private final T value;

        ConstantFunc(T value) {
            this.value = value;
        }

        @Override public T call() {
            return value;
        }

        @Override public T call(Object o) {
            return value;
        }
    }


    private static final ConstantFunc<Boolean> trueValue = new ConstantFunc<>(true);
    public static final Func0<Boolean> trueFunc = trueValue;
}
