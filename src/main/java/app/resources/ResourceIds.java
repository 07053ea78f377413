/*
 * Holds a zero flags constant and a one-element array of resource identifiers.
 */
package app.resources;

public final class ResourceIds {
    public static final int DEFAULT_FLAGS = 0;
    public static final int[] resourceIds = {2130903866};
}
