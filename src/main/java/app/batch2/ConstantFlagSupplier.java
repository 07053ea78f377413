/*
 * Zero-argument Kotlin function that returns, on every call, the boolean it was constructed with.
 */
package app.batch2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ConstantFlagSupplier extends Lambda<Boolean> implements Function0<Boolean> {

    final boolean value;

    ConstantFlagSupplier(boolean value) {
        super(0);
        this.value = value;
    }

    @Override public final Boolean invoke() {
        return value;
    }
}
