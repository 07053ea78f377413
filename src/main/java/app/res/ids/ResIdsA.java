/*
 * Declares three int constants; as compile-time constants they are inlined wherever referenced.
 */
package app.res.ids;

/**
 * Resource ids.
 */
public final class ResIdsA {

    public static final int thirdId = 0x7f05010e;

    public static final int firstId = 0x7f050104;

    public static final int secondId = 0x7f050106;
}
