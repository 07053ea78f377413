package app.options;

import sk.seldanex.sklad.R;
import f6.b_2;
import app.util.g_2;
import app.util.l_2;

/**
 * Each constant pairs a length in minutes with its label. OFF is 0 minutes, HOUR_2 is 120 (2 × 60)
 * and DAY is 1440 (24 × 60).
 */
public enum AutoLogoutInterval implements LabelledOption {

    /**
     * Declaration order is the order of values(), which indexOf searches. Reordering the constants
     * shifts the positions it returns.
     */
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

        public Companion(g_2 marker) {
            this();
        }

        // Unknown values fall back to OFF
        public final AutoLogoutInterval fromMinutes(long minutes) {
            // The first constant whose minutes match exactly is returned. All minute values are
            // distinct, so at most one can match.
            for (AutoLogoutInterval interval : AutoLogoutInterval.values()) {
                if (interval.getMinutes() == minutes) {
                    return interval;
                }
            }
            return AutoLogoutInterval.OFF;
        }

        public final int indexOf(AutoLogoutInterval value) {
            l_2.e(value, "value");
            return b_2.p(AutoLogoutInterval.values(), value);
        }
    }
}
