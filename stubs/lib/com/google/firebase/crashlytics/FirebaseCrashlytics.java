package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics, which needs Google services that this build can't have. It
 * records nothing: there is no crash-reporting backend to send logs, keys or exceptions to. Only
 * the members that the app calls are here.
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
