/*
 * Lot requirement levels with integer codes 0, 1 and 2. Companion.forCode maps a stored code back
 * to its level.
 */
package sk.seldanex.sklad.model.enums;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ELotLevel {
    NO_LOT(0),
    LOT_REQUIRED(1),
    LOT_EXP_REQUIRED(2);

    private final int code;

    ELotLevel(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Falls back to NO_LOT for any unmatched code, so 5 or -1 returns NO_LOT, never null.
         */
        public final ELotLevel forCode(final int key) {
            for (final ELotLevel item : values()) {
                if (item.getCode() == key) {
                    return item;
                }
            }
            return NO_LOT;
        }
    }

    public static final Companion Companion = new Companion(null);

}
