package app.util2;

import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Joins and splits the delimited texts that persisters and feature lists store in one column.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * Joins the elements' string forms with the separator; a null element adds nothing.
     */
    public static String join(Iterator<?> iterator, String separator) {
        StringBuilder sb = new StringBuilder();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (element != null) {
                sb.append(element);
            }
            if (iterator.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * Splits at every occurrence of the whole separator, keeping empty pieces. Null gives null and
     * an empty text an empty array.
     */
    public static String[] split(String text, String separator) {
        if (text == null) {
            return null;
        }
        if (text.isEmpty()) {
            return new String[0];
        }
        return text.split(Pattern.quote(separator), -1);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(CharSequence text) {
        return isNullOrEmpty(text);
    }
}
