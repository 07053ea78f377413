/*
 * Immutable value that pairs a throwable with a retry count, with value-style equals, hashCode and
 * toString.
 */
package app.api.errors;

import kotlin.jvm.internal.Intrinsics;

public final class RetryData {
    private final Throwable throwable;
    private final int retryCount;

    /**
     * The throwable must not be null; retryCount is not range-checked.
     */
    public RetryData(Throwable throwable, int retryCount) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        this.throwable = throwable;
        this.retryCount = retryCount;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final Throwable getThrowable() {
        return this.throwable;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RetryData)) {
            return false;
        }
        RetryData retryData = (RetryData) obj;
        // Throwable does not override equals, so unless a subclass does, two RetryData match only
        // when they hold the same throwable object and the same count.
        if (!Intrinsics.areEqual(this.throwable, retryData.throwable)) {
            return false;
        }
        return this.retryCount == retryData.retryCount;
    }

    @Override
    public int hashCode() {
        // Example: a throwable hash of 7 and a count of 2 give 7*31+2 = 219.
        return (this.throwable.hashCode() * 31) + this.retryCount;
    }

    @Override
    public String toString() {
        return "RetryData(throwable=" + this.throwable + ", retryCount=" + this.retryCount + ")";
    }
}
