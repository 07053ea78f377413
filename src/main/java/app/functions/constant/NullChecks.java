/*
 * Returns its argument unchanged, or throws NullPointerException with the given message when the
 * argument is null.
 */
package app.functions.constant;

public final class NullChecks {

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
