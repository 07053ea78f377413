package app.barcode;

/**
 * Constants for GS1 barcode parsing
 */
public final class SeparatorConstants 
{
    /**
     * ASCII 29 group separator character used in GS1 barcodes
     */
    protected static final String GS_SEPARATOR = Character.toString((char) 29);
}
