/*
 * Declares one int constant, inlined as a compile-time constant wherever referenced.
 */
package app.res.ids;

/**
 * Resource ids.
 */
public final class ResIdsB {

    public static final int valueId = 0x7f070099;
}
