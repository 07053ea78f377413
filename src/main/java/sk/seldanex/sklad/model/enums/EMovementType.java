/*
 * Movement types with string keys; Vsetky's key "PV" combines Prijem's and Vydaj's.
 */
package sk.seldanex.sklad.model.enums;

public enum EMovementType {
    Prijem("P"),
    Vydaj("V"),
    Vsetky("PV");

    private final String key;

    EMovementType(final String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
