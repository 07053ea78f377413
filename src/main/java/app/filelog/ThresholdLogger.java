package app.filelog;

import app.registry.AnalyticsManager;
import app.util.l_2;
import wb.a_2;

/**
 * порог для AnalyticsManager
 */
public final class ThresholdLogger extends a_2.b_2 {
    private final int minLevel;

    public ThresholdLogger(int minLevel) {
        this.minLevel = minLevel;
    }

    @Override
    protected void j(int level, String tag, String message, Throwable t) {
        l_2.e(message, "message");
        if (level >= minLevel) {
            l_2.c(tag);
            AnalyticsManager.log(level, tag, message);
        }
        // The throwable is reported even when the level is below minLevel, so exceptions are never
        // filtered out.
        if (t != null) {
            AnalyticsManager.logException(t);
        }
    }
}
