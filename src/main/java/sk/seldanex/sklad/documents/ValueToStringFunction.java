/*
 * Converts an Integer palette number to its decimal text for LiveData mapping, so 3 becomes "3".
 */
package sk.seldanex.sklad.documents;

import androidx.arch.core.util.Function;

public final class ValueToStringFunction<I, O> implements Function {
    @Override
    public final Object apply(Object input) {
        Integer it = (Integer) input;
        return String.valueOf(it);
    }
}
