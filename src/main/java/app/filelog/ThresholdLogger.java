/*
 * Forwards Timber entries to AnalyticsManager, sending only messages at or above minLevel as log
 * messages.
 */
package app.filelog;

import app.registry.AnalyticsManager;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

/**
 * порог для AnalyticsManager
 */
public final class ThresholdLogger extends Timber.DebugTree {
    private final int minLevel;

    public ThresholdLogger(int minLevel) {
        this.minLevel = minLevel;
    }

    @Override
    protected void log(int level, String tag, String message, Throwable t) {
        Intrinsics.checkNotNullParameter(message, "message");
        if (level >= minLevel) {
            Intrinsics.checkNotNull(tag);
            AnalyticsManager.logMessage(level, tag, message);
        }
        // An attached throwable is reported on its own, even when its entry is below the
        // threshold.
        if (t != null) {
            AnalyticsManager.logException(t);
        }
    }
}
