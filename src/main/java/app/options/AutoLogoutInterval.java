/*
 * Enumerates the auto-logout choices, each pairing a length in minutes with a string resource for
 * its label. The companion turns a stored minute count back into a constant, or gives a constant's
 * position in declared order. Both lookups scan values() in declared order.
 */
package app.options;

import sk.seldanex.sklad.R;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum AutoLogoutInterval implements LabelledOption {

    OFF(0, R.string.interval_off),
    MINUTES_1(1, R.string.interval_1_minute),
    MINUTES_5(5, R.string.interval_5_minutes),
    MINUTES_30(30, R.string.interval_30_minutes),
    HOUR_1(60, R.string.interval_1_hour),
    HOUR_2(120, R.string.interval_2_hours),
    DAY(1440, R.string.interval_1_day);

    public static final Companion Companion = new Companion(null);

    private final int labelRes;
    private final long minutes;

    /**
     * The entries pass int literals that widen to long. OFF stores 0, so a stored 0 and any
     * unmatched count both map back to OFF.
     */
    AutoLogoutInterval(long minutes, int labelRes) {
        this.minutes = minutes;
        this.labelRes = labelRes;
    }

    @Override // app.options.LabelledOption
    public int getLabelRes() {
        return this.labelRes;
    }

    public final long getMinutes() {
        return this.minutes;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Unknown values fall back to OFF
        public final AutoLogoutInterval fromMinutes(long minutes) {
            // Stops at the first constant with equal minutes; e.g. fromMinutes(60) returns HOUR_1
            // and fromMinutes(45) returns OFF.
            for (AutoLogoutInterval interval : AutoLogoutInterval.values()) {
                if (interval.getMinutes() == minutes) {
                    return interval;
                }
            }
            return AutoLogoutInterval.OFF;
        }

        public final int indexOf(AutoLogoutInterval value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // Returns the ordinal, not the minute count: MINUTES_30 gives 3 although its minutes
            // are 30.
            return ArraysKt.indexOf(AutoLogoutInterval.values(), value);
        }
    }
}
