/*
 * Holds fixed integer resource identifiers for two layouts.
 */
package app.printer;

public final class ResourceIds {
    public static final int layoutItem = 2131427386;
    public static final int layoutPreview = 2131427584;
}
