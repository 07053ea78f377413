/*
 * Counts recommended syncs for the badge. Each pending flag adds one only while the first, enabled
 * flag is true.
 */
package app.menu;

import androidx.arch.core.util.Function;

import kotlin.Triple;
import kotlin.TuplesKt;

/** Combines (enabled, product, warehouse) flags into (enabled, number of recommended syncs). */
public final class SyncFlagCombiner<I, O> implements Function {
    @Override
    public final Object apply(Object value) {
        final Triple flags = (Triple) value;
        final boolean enabled = (Boolean) flags.getFirst();
        final boolean product = (Boolean) flags.getSecond();
        final boolean warehouse = (Boolean) flags.getThird();
        int count;
        if (enabled && product) {
            count = 1;
        } else {
            count = 0;
        }

        // Example: (true, true, true) gives (true, 2) and (false, true, true) gives (false, 0). A
        // null flag throws when unboxed.
        final int total = enabled && warehouse ? count + 1 : count;
        return TuplesKt.to(enabled, total);
    }
}
