/*
 * Plain int constants: the two modes and the two orientations share the values 0 and 1, so an int
 * alone cannot tell them apart. Alignments run from 2 to 6, and two ascending attribute arrays sit
 * alongside.
 */
package app.ui.styles;

public final class StyleConstants {
    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    public static final int ALIGN_START = 2;
    public static final int ALIGN_CENTER = 3;
    public static final int ALIGN_END = 4;
    public static final int ALIGN_FILL = 5;
    public static final int ALIGN_BASELINE = 6;

    /**
     * Holds different values from StyleableResources.STYLEABLE_ARRAY_1 despite the same name, so
     * qualify references by class.
     */
    public static final int[] STYLEABLE_ARRAY_1 = new int[]{
            2130903518,
            2130903847,
    };

    public static final int[] STYLEABLE_ARRAY_2 = new int[]{
            16842931,
            2130903529,
            2130903530,
            2130903531,
            2130903576,
            2130903588,
            2130903589,
    };
}
