package strings;

import java.util.Iterator;

/**
 * Joins values into one line of text.
 */
public final class TextJoiner {

    private TextJoiner() {
    }

    /** The values' texts with the separator between them: [a, b] and ", " give "a, b". */
    public static String join(Iterator<?> values, CharSequence separator) {
        StringBuilder text = new StringBuilder();
        while (values.hasNext()) {
            text.append(values.next());
            if (values.hasNext()) {
                text.append(separator);
            }
        }
        return text.toString();
    }
}
