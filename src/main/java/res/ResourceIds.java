/*
 * Holds one integer constant, layoutResId, for use elsewhere.
 */
package res;

public final class ResourceIds {
    public static final int layoutResId = 2130903775;

}
