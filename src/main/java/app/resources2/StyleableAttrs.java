/*
 * Pairs a four-element int array with named positions 0 to 3, so indexFirst selects attrs[0],
 * indexSecond attrs[1], and so on up to indexFourth.
 */
package app.resources2;

public final class StyleableAttrs {

    public static final int indexFirst = 0;

    public static final int indexSecond = 1;

    public static final int indexThird = 2;

    public static final int indexFourth = 3;

    public static final int[] attrs = new int[]{
            2130903519,
            2130903997,
            2130904002,
            2130904003
    };
}
