package common;

/**
 * Small conversions shared by the barcode parsers.
 */
public final class CommonActions {

    private CommonActions() {
    }

    /** The number in the text, or null when the text is not a number. */
    public static Double tryToParseAsDouble(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
