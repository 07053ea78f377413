package app.options;

import app.res.ids.StringRes;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Delays are in milliseconds; LOCK_1S is 1000 ms. LOCK_0MS is the 0 ms option and also serves as
 * the fallback.
 */
public enum LockDelay implements LabelledOption {

    LOCK_0MS(0, StringRes.lockDelay0Ms),
    LOCK_100MS(100, StringRes.lockDelay100Ms),
    LOCK_200MS(200, StringRes.lockDelay200Ms),
    LOCK_500MS(500, StringRes.lockDelay500Ms),
    LOCK_1S(1000, StringRes.lockDelay1S);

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

        public final LockDelay fromDelayMs(int delayMs) {
            // This stays null when no constant has the delay. An unlisted value, such as 300, then
            // resolves to LOCK_0MS.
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
