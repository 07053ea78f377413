package app.base2;

/**
 * The orders in which scanned item groups can be listed, as kept by ItemGroupComparator.
 * 0 stands for no particular order.
 */
public final class SortOrder {
    public static final int PRIORITY_ASC = 1;
    public static final int PCD_ASC = 2;
    public static final int PCD_DESC = 3;
    public static final int IDENTIFIER_ASC = 4;
    public static final int IDENTIFIER_DESC = 5;
    public static final int WEIGHT_ASC = 6;
    public static final int WEIGHT_DESC = 7;

    private SortOrder() {
    }
}
