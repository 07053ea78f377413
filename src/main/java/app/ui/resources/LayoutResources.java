/*
 * A single compile-time int identifier, inlined into each reader when compiled.
 */
package app.ui.resources;

public final class LayoutResources {
    public static final int resourceId = 2131427518;
}
