/*
 * Groups four public static final int constants so other code can name them instead of repeating
 * the values.
 */
package app.resources2;

public final class AttrIds {

    public static final int attrFirst = 2130903235;

    public static final int attrSecond = 2130903237;

    public static final int attrThird = 2130903238;

    public static final int attrFourth = 2130903242;
}
