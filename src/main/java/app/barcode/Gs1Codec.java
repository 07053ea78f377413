/*
 * Converts between an ExtendedBarcode and GS1 element strings in two layouts. encode writes each
 * non-empty field as the group separator, then the application identifier, then the value, in a
 * fixed order. parse accepts either separator-delimited text, where fixed-length elements may be
 * chained inside one segment, or the bracketed "(AI)value" form, and fills a new ExtendedBarcode
 * with the identifiers it recognises. isGs1 gates parse, so text it rejects yields null rather
 * than an empty barcode.
 */
package app.barcode;

import java.util.Calendar;

import androidx.annotation.NonNull;

import common.CommonActions;

/**
 * Encodes and parses GS1 barcode data.
 */
public final class Gs1Codec {

    /**
     * Returns null for a null barcode and an empty string when no field is set; otherwise the
     * output starts with a separator, because each element is prefixed rather than followed by
     * one.
     */
    public static String encode(ExtendedBarcode barcode) {

        if (barcode == null) {
            return null;
        }

        StringBuilder res = new StringBuilder();

        appendField(res, "240", barcode.getMaterial());
        // EAN and GTIN are left-padded to 14 digits so that parse can cut them out as fixed-length
        // elements.
        appendZeroPaddedField(res, "01", barcode.getEan());
        appendZeroPaddedField(res, "02", barcode.getGtin());

        appendField(res, "10", barcode.getLot());
        // Counts go through Double.toString, so 5 is written as 5.0 and values of ten million or
        // more use exponent notation such as 1.0E7.
        appendNumberField(res, "30", barcode.getItemCount());
        appendNumberField(res, "37", barcode.getLuItemCount());

        appendField(res, "99", barcode.getMjCode());

        appendField(res, "21", barcode.getSerialNumber());

        appendField(res, "243", barcode.getKrtId());

        appendField(res, "00", barcode.getSscc());

        appendDateField(res, "11", barcode.getProductionDate());
        appendDateField(res, "13", barcode.getPackDate());
        appendDateField(res, "15", barcode.getDmtDate());
        appendDateField(res, "17", barcode.getExpirationDate());

        appendField(res, "92", barcode.getMachineId());
        appendField(res, "98", barcode.getProdOrder());

        return res.toString();

    }

    private static void appendDateField(StringBuilder res, String ai, Calendar value) {
        if (value == null) {
            return;
        }
        appendField(res, ai, ExtendedBarcode.dateFormat.format(value));
    }

    private static void appendNumberField(StringBuilder res, String ai, Double value) {

        if (value == null) {
            return;
        }

        appendField(res, ai, value.toString());

    }

    /**
     * Null and empty values are both skipped, so an identifier is never written without data;
     * whitespace-only values still count as present.
     */
    private static void appendField(StringBuilder res, String ai, String value) {
        if (!isBlank(value)) {
            res.append(SeparatorConstants.GS_SEPARATOR).append(ai).append(value);
        }
    }

    private static void appendZeroPaddedField(StringBuilder res, String ai, String value) {

        if (isBlank(value)) {
            return;
        }

        res.append(SeparatorConstants.GS_SEPARATOR).append(ai);

        // Pads only when the value is shorter than 14: "12345" gets nine zeros and becomes
        // "00000000012345", while a value of 14 or more characters is written unchanged, not
        // truncated.
        for (int i = 0; i < 14 - value.length(); i++) {
            res.append("0");
        }

        res.append(value);

    }

    private static boolean isBlank(String value) {
        return !(value != null && !value.isEmpty());
    }

    /**
     * A heuristic: it looks for the separator, or for both brackets, together with "01" or "240"
     * anywhere in the text, not necessarily at an element start. A null input returns false, which
     * covers null for parse.
     */
    public static boolean isGs1(String rawData) {

        if (rawData == null) {
            return false;
        }

        return (rawData.contains(SeparatorConstants.GS_SEPARATOR) && (rawData.contains("01") || rawData.contains("240"))) || (rawData.contains("(") && rawData.contains(")") && (rawData.contains("01") || rawData.contains("240")));

    }

    public static ExtendedBarcode parse(String data) {

        if (!isGs1(data)) {
            return null;
        }

        ExtendedBarcode barcode = new ExtendedBarcode();

        if (data.contains(SeparatorConstants.GS_SEPARATOR)) {

            // All whitespace is stripped before splitting, including inside values; the leading
            // separator that encode writes gives an empty first segment, which the while loop
            // never enters.
            String[] fields = data.replaceAll("\\s", "").split(SeparatorConstants.GS_SEPARATOR);

            for (int i = 0; i < fields.length; i++) {

                String f = fields[i];

                // Each pass consumes one element from the front of f: fixed-length elements leave
                // the rest in f, variable-length ones take the whole remainder and set f to null.
                // For "010000000001234510LOT1" the first pass sets EAN "00000000012345" and leaves
                // "10LOT1", and the second sets lot "LOT1".
                while (f != null && f.length() > 0) {

                    if (f.startsWith("30")) {

                        barcode.setItemCount(CommonActions.tryToParseAsDouble(f.substring(2)));
                        f = null;
                        continue;

                    }

                    if (f.startsWith("37")) {

                        barcode.setLuItemCount(CommonActions.tryToParseAsDouble(f.substring(2)));
                        f = null;
                        continue;

                    }

                    if (f.startsWith("15")) {

                        // Dates are cut at six characters so that another element can follow
                        // directly; a segment that is too short leaves the date null and ends the
                        // segment.
                        barcode.setDmtDate(extractFixed(f, "15", 6));
                        f = extractRemainder(f, "15", 6);
                        continue;

                    }

                    if (f.startsWith("17")) {

                        barcode.setExpirationDate(extractFixed(f, "17", 6));
                        f = extractRemainder(f, "17", 6);
                        continue;

                    }

                    if (f.startsWith("11")) {

                        barcode.setProductionDate(extractFixed(f, "11", 6));
                        f = extractRemainder(f, "11", 6);
                        continue;

                    }

                    if (f.startsWith("13")) {

                        barcode.setPackDate(extractFixed(f, "13", 6));
                        f = extractRemainder(f, "13", 6);
                        continue;

                    }

                    if (f.startsWith("10")) {

                        barcode.setLot(f.substring(2));
                        f = null;
                        continue;

                    }

                    if (f.startsWith("92")) {

                        barcode.setMachineId(f.substring(2));
                        f = null;
                        continue;

                    }

                    if (f.startsWith("98")) {

                        barcode.setProdOrder(f.substring(2));
                        f = null;
                        continue;

                    }

                    if (f.startsWith("240")) {

                        barcode.setMaterial(f.substring(3));
                        f = null;
                        continue;

                    }

                    // Both 99 and 90 fill the same MJ code field, so whichever comes later in the
                    // input wins.
                    if (f.startsWith("99") || f.startsWith("90")) {

                        barcode.setMjCode(f.substring(2));
                        f = null;
                        continue;

                    }

                    if (f.startsWith("01")) {

                        barcode.setEan(extractFixed(f, "01", 14));
                        f = extractRemainder(f, "01", 14);
                        continue;

                    }

                    if (f.startsWith("02")) {

                        barcode.setGtin(extractFixed(f, "02", 14));
                        f = extractRemainder(f, "02", 14);
                        continue;

                    }

                    if (f.startsWith("21")) {

                        barcode.setSerialNumber(f.substring(2));
                        f = null;
                        continue;

                    }

                    if (f.startsWith("243")) {

                        barcode.setKrtId(f.substring(3));
                        f = null;
                        continue;

                    }

                    if (f.startsWith("00")) {

                        barcode.setSscc(f.substring(2));
                        f = null;
                        continue;

                    }

                    // An unrecognised prefix drops the rest of the segment, since without a known
                    // length the start of the next element cannot be found.
                    f = null;

                }

            }

        } else {

            // Values here are whole tokens between brackets with no length checks, so dates and
            // EAN are stored exactly as written.
            String[] fields = splitElements(data);

            // Stops one short of the end because each identifier needs a following value token.
            // Tokens for "(01)12345(10)ABC" are "", "01", "12345", "10", "ABC": index 0 is
            // skipped, and indexes 1 and 3 are read as identifiers.
            for (int i = 0; i < fields.length - 1; i++) {

                String field = fields[i];
                String value = fields[i + 1];

                if (field.isEmpty()) {
                    continue;
                }

                switch (fields[i]) {
                    case "01":
                        barcode.setEan(value);
                        break;
                    case "02":
                        barcode.setGtin(value);
                        break;
                    case "10":
                        barcode.setLot(value);
                        break;
                    case "21":
                        barcode.setSerialNumber(value);
                        break;
                    case "11":
                        barcode.setProductionDate(value);
                        break;
                    case "13":
                        barcode.setPackDate(value);
                        break;
                    case "15":
                        barcode.setDmtDate(value);
                        break;
                    case "17":
                        barcode.setExpirationDate(value);
                        break;
                    case "30":
                        barcode.setItemCount(CommonActions.tryToParseAsDouble(value));
                        break;
                    case "37":
                        barcode.setLuItemCount(CommonActions.tryToParseAsDouble(value));
                        break;
                    case "240":
                        barcode.setMaterial(value);
                        break;
                    case "243":
                        barcode.setKrtId(value);
                        break;
                    case "92":
                        barcode.setMachineId(value);
                        break;
                    case "99":
                    case "90":
                        barcode.setMjCode(value);
                        break;
                    case "98":
                        barcode.setProdOrder(value);
                        break;
                    case "00":
                        barcode.setSscc(value);
                        break;
                }

                // Steps over the value just used, so each pair advances by two; an unknown
                // identifier still consumes its value token.
                i++;

            }

        }

        return barcode;

    }

    private static String extractFixed(String typedString, String prefix, int count) {

        // A string shorter than prefix plus count gives null instead of an exception, so a
        // truncated element leaves the field null.
        if (typedString == null || prefix == null || typedString.length() < prefix.length() + count) {
            return null;
        }

        return typedString.substring(prefix.length(), prefix.length() + count);

    }

    private static String extractRemainder(String typedString, String prefix, int count) {

        // Uses <= so an element ending exactly at its fixed length returns null, which ends the
        // caller's while loop.
        if (typedString == null || prefix == null || typedString.length() <= prefix.length() + count) {
            return null;
        }

        return typedString.substring(prefix.length() + count);

    }

    private static String[] splitElements(@NonNull String rawInput) {

        // Only newlines, trailing whitespace and whitespace touching a bracket are removed; spaces
        // inside a value are kept.
        String field = rawInput
                .replaceAll("\\n", "")
                .replaceAll("\\s+$", "")
                .replaceAll("\\s+\\(", "(")
                .replaceAll("\\)\\s+", ")");

        field = field.replace("(", "|");
        field = field.replace(")", "|");

        // A leading bracket yields an empty first token, and any "|" already in the input also
        // acts as a boundary.
        return field.split("[|]");

    }

}
