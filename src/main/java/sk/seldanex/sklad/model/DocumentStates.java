/*
 * Holds int codes 0 to 4 for document states; the private constructor leaves INSTANCE as the only
 * object.
 */
package sk.seldanex.sklad.model;

public final class DocumentStates {
    public static final DocumentStates INSTANCE = new DocumentStates();

    public static final int STATE_ALL = 0;
    public static final int STATE_MISSING = 1;
    public static final int STATE_COMPLETE = 2;
    public static final int STATE_OVERFLOWN = 3;
    public static final int STATE_MISSING_SCANNED = 4;

    private DocumentStates() {
    }
}
