package logging;

import android.util.Log;

import timber.log.Timber;

/**
 * The app's static logging facade. Every call goes to {@link Timber}, tagged with the simple name
 * of the calling class, so that the trees planted in SkladApp (FileLogger, ThresholdLogger) get it.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void v(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    public static void verbose(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    public static void trace(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    public static void d(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void debug(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void debugFormatted(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void logDebug(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void info(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void logInfo(String message) {
        log(Log.INFO, null, message);
    }

    /** A plain message, logged at INFO. */
    public static void log(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public static void log(Throwable t, String message, Object... args) {
        log(Log.INFO, t, message, args);
    }

    public static void logMessage(String message) {
        log(Log.INFO, null, message);
    }

    /** A user action (menu item, button) worth finding in the log. */
    public static void action(String action) {
        log(Log.INFO, null, action);
    }

    public static void w(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void warn(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void warn(Throwable t, String message, Object... args) {
        log(Log.WARN, t, message, args);
    }

    public static void warnFormatted(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void warning(Throwable t, String message, Object... args) {
        log(Log.WARN, t, message, args);
    }

    public static void warnException(Throwable t, String message, Object... args) {
        log(Log.WARN, t, message, args);
    }

    public static void logWarning(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public static void logWarn(String message) {
        log(Log.WARN, null, message);
    }

    public static void logWarningWithError(Throwable t, String message, Object... args) {
        log(Log.WARN, t, message, args);
    }

    public static void e(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void error(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        log(Log.ERROR, t, message, args);
    }

    public static void errorWithCause(Throwable t, String message, Object... args) {
        log(Log.ERROR, t, message, args);
    }

    public static void exception(Throwable t, String message, Object... args) {
        log(Log.ERROR, t, message, args);
    }

    public static void logError(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public static void logError(Throwable t, String message, Object... args) {
        log(Log.ERROR, t, message, args);
    }

    private static void log(int priority, Throwable t, String message, Object... args) {
        Timber.tag(callerTag());
        Timber.log(priority, t, message, args);
    }

    /** The simple name of the first class on the stack that is not this one, without $-suffixes. */
    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            if (!name.equals(Logger2.class.getName())) {
                name = name.substring(name.lastIndexOf('.') + 1);
                int inner = name.indexOf('$');
                return inner > 0 ? name.substring(0, inner) : name;
            }
        }
        return "Logger2";
    }
}
