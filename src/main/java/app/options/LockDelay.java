/*
 * Enumerates lock delays in milliseconds, from 0 to 1000, each with a label resource, and maps a
 * stored millisecond value back to its constant.
 */
package app.options;

import sk.seldanex.sklad.R;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum LockDelay implements LabelledOption {

    LOCK_0MS(0, R.string.lock_delay_0_ms),
    LOCK_100MS(100, R.string.lock_delay_100_ms),
    LOCK_200MS(200, R.string.lock_delay_200_ms),
    LOCK_500MS(500, R.string.lock_delay_500_ms),
    LOCK_1S(1000, R.string.lock_delay_1_s);

    public static final Companion Companion = new Companion(null);

    private final int delayMs;
    private final int labelRes;

    LockDelay(final int delayMs, final int labelRes) {
        this.delayMs = delayMs;
        this.labelRes = labelRes;
    }

    @Override // app.options.LabelledOption
    public int getLabelRes() {
        return this.labelRes;
    }

    public final int getDelayMs() {
        return this.delayMs;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans the constants in declared order and breaks at the first equal delay. A value with
         * no entry, e.g. 300, yields LOCK_0MS, the same result as 0, so a bad stored value cannot
         * come back as null.
         */
        public final LockDelay fromDelayMs(int delayMs) {
            LockDelay match = null;
            for (LockDelay delay : LockDelay.values()) {
                if (delay.getDelayMs() == delayMs) {
                    match = delay;
                    break;
                }
            }
            return match == null ? LockDelay.LOCK_0MS : match;
        }
    }
}
