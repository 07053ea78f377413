package app.menu;

import androidx.arch.core.util.Function;

/** Maps the flag to itself as a Boolean. */
public final class SyncFlagResetMapper<I, O> implements Function {
    @Override
    public final Object apply(Object value) {
        // The unboxing throws on a null or non-Boolean value.
        return ((Boolean) value).booleanValue();
    }
}
