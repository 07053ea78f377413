/*
 * Argument, state and null checks that return the checked value or throw at once. Each message
 * goes through String.valueOf, so a null message becomes the text "null".
 */
package util.checks;

import android.text.TextUtils;

public final class Preconditions {
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one throws
     * IllegalArgumentException.
     */
    public static String checkNotEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }

    public static String checkNotEmptyWithMessage(String value, Object errorMessage) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return value;
    }

    /**
     * Throws NullPointerException rather than IllegalArgumentException.
     */
    public static <T> T checkNotNull(T object) {
        if (object == null) {
            throw new NullPointerException("null reference");
        }
        return object;
    }

    public static <T> T checkNotNullWithMessage(T object, Object errorMessage) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return object;
    }

    /**
     * Same as checkArgument but throws IllegalStateException, for checks on object state rather
     * than on parameters.
     */
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
