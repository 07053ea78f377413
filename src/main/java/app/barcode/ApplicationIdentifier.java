package app.barcode;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * Enum representing the various application identifiers
 * used in GS1 barcodes.
 */
public enum ApplicationIdentifier {
    /**
     * Placeholder with an empty code and a zero length range.
     */
    INVALID("", 0, 0),

    /** Shipping/SSCC */
    SSCC("00", 18, 18),

    /** GTIN */
    GTIN("01", 14, 14),

    /** GTIN Content of CTI */
    GTIN_CTI("02", 14, 14),

    /** Batch number or lot number */
    BATCH("10", 1, 20),

    /** Production date */
    PRODUCTION_DATE("11", 6, 6),

    /** Due date */
    DUE_DATE("12", 6, 6),

    /** Date on which goods were packaged or harvested */
    PACKAGING_DATE("13", 6, 6),

    /** Best before date */
    BEST_BEFORE_DATE("15", 6, 6),

    /** Sell-by date */
    SELL_BY_DATE("16", 6, 6),

    /** Expiration date */
    EXPIRATION_DATE("17", 6, 6),

    /** Internal product variant */
    INTERNAL_PRODUCT_VARIANT("20", 2, 2),

    /** Serial number */
    SERIAL_NUMBER("21", 1, 20),

    /** Consumer product variant */
    CPV("22", 1, 29),

    /** Additional product identification assigned by the manufacturer */
    PRODUCT_ID("240", 1, 30),

    /** Customer Part Number */
    CUSTOMER_PART_NUMBER("241", 1, 30),

    /** Made-to-Order variation number */
    MTO_VARIANT("242", 1, 6),

    /** Packaging Component Number */
    PCN("243", 1, 20),

    /** Secondary Serial Number */
    SECONDARY_SERIAL_NUMBER("250", 1, 30),

    /** Variable count */
    VAR_COUNT("30", 1, 8),

    /** Count of trade items */
    CTI("37", 1, 8),

    /** Internal 0 */
    INTERNAL_0("90", 1, 30),

    /** Internal 1 */
    INTERNAL_1("91", 1, 90),

    /** Internal 2 */
    INTERNAL_2("92", 1, 90),

    /** Internal 3 */
    INTERNAL_3("93", 1, 90),

    /** Internal 4 */
    INTERNAL_4("94", 1, 90),

    /** Internal 5 */
    INTERNAL_5("95", 1, 90),

    /** Internal 6 */
    INTERNAL_6("96", 1, 90),

    /** Internal 7 */
    INTERNAL_7("97", 1, 90),

    /** Internal 8 */
    INTERNAL_8("98", 1, 90),

    /** Internal 9 */
    INTERNAL_9("99", 1, 90);

    /**
     * Codes are two or three digits, and no two-digit code here is the start of a three-digit one.
     * Equal minimum and maximum lengths mark a fixed-length field; SSCC always takes 18, while
     * BATCH allows 1 to 20.
     */
    private final String code;
    private final int minLength;
    private final int maxLength;

    ApplicationIdentifier(String code, int minLength, int maxLength) {
        this.code = code;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    /**
     * Get the application identifier code.
     */
    public final String getCode() {
        return code;
    }

    /**
     * Get the maximum length allowed for this application identifier.
     */
    public final int getMaxLength() {
        return maxLength;
    }

    /**
     * Get the minimum length for this application identifier.
     */
    public final int getMinLength() {
        return minLength;
    }

    /**
     * Companion object for ApplicationIdentifier enum class.
     */
    public static final Finder Companion = new Finder(null);

    /**
     * Nested class containing utility methods for finding ApplicationIdentifier.
     */
    public static final class Finder {
        private Finder() {
        }

        /**
         * Public marker constructor, used only to create Companion; the marker argument is
         * ignored.
         */
        public Finder(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Finds the ApplicationIdentifier that matches the beginning of the provided barcode.
         *
         * @param barcode The barcode to analyze.
         * @return The matching ApplicationIdentifier or null if none found.
         */
        public final ApplicationIdentifier fromBarcode(String barcode) {
            Intrinsics.checkNotNullParameter(barcode, "barcode");

            // Entries are tried in declaration order and the first one that passes is returned, so
            // order decides between codes that share a start. Returns null when none passes.
            for (ApplicationIdentifier entry : ApplicationIdentifier.values()) {
                if (!StringsKt.isBlank(entry.getCode()) && StringsKt.startsWith(barcode, entry.getCode(), false)) {
                    return entry;
                }
            }

            return null;
        }
    }
}
