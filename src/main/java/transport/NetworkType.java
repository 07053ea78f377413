package transport;

import android.util.SparseArray;

public enum NetworkType {
    DEFAULT(0),
    UNMETERED_ONLY(1),
    UNMETERED_OR_DAILY(2),
    FAST_IF_RADIO_AWAKE(3),
    NEVER(4),
    UNRECOGNIZED(-1);

    /** Values keyed by their numeric code. */
    private static final SparseArray<NetworkType> BY_CODE = new SparseArray<>();
    static {
        // These keys must match the constructor arguments by hand; this map is the only place the
        // codes are kept.
        BY_CODE.put(0, DEFAULT);
        BY_CODE.put(1, UNMETERED_ONLY);
        BY_CODE.put(2, UNMETERED_OR_DAILY);
        BY_CODE.put(3, FAST_IF_RADIO_AWAKE);
        BY_CODE.put(4, NEVER);
        BY_CODE.put(-1, UNRECOGNIZED);
    }

    // The numeric code is not stored on the constant.
    NetworkType(int value) {}
}
