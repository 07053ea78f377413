/*
 * Groups three public static final int constants under color-named fields.
 */
package app.resources2;

public final class ColorIds {

    public static final int colorFirst = 2131034271;

    public static final int colorSecond = 2131034405;

    public static final int colorThird = 2131034406;
}
