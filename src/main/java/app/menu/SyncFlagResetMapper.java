package app.menu;

import androidx.arch.core.util.Function;

/** Ignores the flag value and always maps to false. */
public final class SyncFlagResetMapper<I, O> implements Function {
    @Override
    public final Object apply(Object value) {
        ((Boolean) value).booleanValue();
        // Every input maps to false. The unboxing above still throws on a null or non-Boolean
        // value.
        return Boolean.FALSE;
    }
}
