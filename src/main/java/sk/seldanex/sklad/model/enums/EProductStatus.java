/*
 * Product status filters, each carrying an integer key from 0 for ALL to 2.
 */
package sk.seldanex.sklad.model.enums;

public enum EProductStatus {
    ALL(0),
    AVAILABLE(1),
    NON_AVAILABLE(2);

    private final int key;

    EProductStatus(final int key) {
        this.key = key;
    }

    public final int getKey() {
        return key;
    }

}
