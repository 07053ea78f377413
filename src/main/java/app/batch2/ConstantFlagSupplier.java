package app.batch2;

import app.functional.Function0;
import app.util.Lambda;

/**
 * A Function0 that returns the same flag on every call.
 */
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
