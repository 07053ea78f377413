package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics (not served on Maven Central and needing a Firebase project):
 * the members AnalyticsManager calls, recording nothing, so crash reporting is off in this build.
 */
public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
    }

    public void recordException(Throwable throwable) {
    }

    public void setUserId(String identifier) {
    }

    public void setCustomKey(String key, String value) {
    }
}
