/*
 * Holds the platform attribute ids enabled, hint and maxLines, in that order.
 */
package app.settings2;

public final class AttributeIds {
    public static final int[] attributeIds = new int[]{android.R.attr.enabled, android.R.attr.hint, android.R.attr.maxLines};
}
