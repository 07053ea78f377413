/*
 * Enumerates the theme choices, each pairing an integer code with a label resource. The companion
 * converts a stored code back to a constant, or a constant to its position in declared order.
 */
package app.options;

import sk.seldanex.sklad.R;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum ThemeMode implements LabelledOption {

    /**
     * Codes do not follow declaration order: SYSTEM, ON and OFF hold -1, 2 and 1, while their
     * indexes are 0, 1 and 2.
     */
    SYSTEM(-1, R.string.theme_mode_system),
    ON(2, R.string.theme_mode_on),
    OFF(1, R.string.theme_mode_off);

    public static final Companion Companion = new Companion(null);

    private final int code;
    private final int labelRes;

    ThemeMode(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    @Override
    public int getLabelRes() {
        return this.labelRes;
    }

    public final int getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Unknown codes fall back to SYSTEM
        public final ThemeMode fromCode(int code) {
            // Linear scan in declared order; e.g. fromCode(1) returns OFF, and fromCode(0) matches
            // nothing and returns SYSTEM.
            for (ThemeMode mode : ThemeMode.values()) {
                if (mode.getCode() == code) {
                    return mode;
                }
            }
            return ThemeMode.SYSTEM;
        }

        public final int indexOf(ThemeMode value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // Returns the declaration index, not the code: indexOf(ON) is 1 although its code is
            // 2.
            return ArraysKt.indexOf(ThemeMode.values(), value);
        }
    }
}
