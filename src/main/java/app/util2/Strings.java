package app.util2;

import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

/**
 * String helpers of the models and persisters, on top of commons-lang3.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return StringUtils.isEmpty(text);
    }

    /**
     * Splits at any of the separator characters and drops empty parts; null gives null.
     */
    public static String[] split(String text, String separatorChars) {
        return StringUtils.split(text, separatorChars);
    }

    public static String join(Iterator<?> parts, String separator) {
        return StringUtils.join(parts, separator);
    }
}
