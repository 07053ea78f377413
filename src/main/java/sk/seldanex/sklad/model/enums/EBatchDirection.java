/*
 * Lists batch directions, each pairing a short key with a string resource id for its display name.
 * Companion.fromKey turns a stored key back into its constant, so the key is the form to persist
 * and the resource is the form to show.
 */
package sk.seldanex.sklad.model.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.R;

public enum EBatchDirection {

    IN("P", R.string.enum_name_prijem),
    OUT("V", R.string.enum_name_vydaj),
    INVENTORY("S", R.string.enum_name_inventory),
    TRANSFER("T", R.string.enum_name_transfer),
    INTERNALORDER("N", R.string.enum_name_internal_order),
    /**
     * OTHER uses an empty key, so fromKey("") returns OTHER rather than null.
     */
    OTHER("", R.string.enum_name_batch);

    private final String key;
    private final int  resource;

    EBatchDirection(final String key, final int rn) {
        this.key = key;
        this.resource = rn;
    }

    public final String getKey() {
        return this.key;
    }

    public final int getResource() {
        return resource;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Scans the constants in declaration order with a null-safe comparison. No constant has a
         * null key, so a null or unmatched key such as "X" returns null and callers must handle
         * that.
         */
        public final EBatchDirection fromKey(final String key) {
            for (final EBatchDirection item : values()) {
                if (Intrinsics.areEqual(item.getKey(), key)) {
                    return item;
                }
            }
            return null;
        }
    }
    public static final Companion Companion = new Companion(null);
}
