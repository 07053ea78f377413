/*
 * Holds integer attribute arrays and the index constants that address positions inside them. A
 * lookup pairs an array with its own constants, so STYLEABLE_ARRAY_9[STYLEABLE_ARRAY_9_ATTR_2]
 * reads 2130903078, its third entry. Every constant's value equals its ATTR suffix and lies within
 * the length of its array. Every array is sorted in ascending order, and the class holds only
 * constants.
 */
package app.ui.resources;

/**
 * The index constants are interleaved across arrays rather than grouped, so find them by name, not
 * by where they sit in the file.
 */
public final class StyleableResources {
    // Each index constant is named after the attribute array it indexes and its position in it.
    public static final int STYLEABLE_ARRAY_4_ATTR_3 = 3;

    /**
     * Constants for STYLEABLE_ARRAY_9 name positions 1 to 6 of its seven entries; position 0 has
     * no constant.
     */
    public static final int STYLEABLE_ARRAY_9_ATTR_2 = 2;

    public static final int STYLEABLE_ARRAY_4_ATTR_4 = 4;

    public static final int STYLEABLE_ARRAY_9_ATTR_3 = 3;

    public static final int STYLEABLE_ARRAY_9_ATTR_4 = 4;

    /**
     * STYLEABLE_ARRAY_5 constants run from 0 to 3, one per entry, with the same values as
     * STYLEABLE_ARRAY_4_ATTR_0 to _3.
     */
    public static final int STYLEABLE_ARRAY_5_ATTR_0 = 0;

    public static final int STYLEABLE_ARRAY_9_ATTR_5 = 5;

    public static final int STYLEABLE_ARRAY_5_ATTR_1 = 1;

    public static final int STYLEABLE_ARRAY_9_ATTR_6 = 6;

    public static final int STYLEABLE_ARRAY_5_ATTR_2 = 2;

    public static final int STYLEABLE_ARRAY_5_ATTR_3 = 3;

    /**
     * STYLEABLE_ARRAY_10 and STYLEABLE_ARRAY_11 each get indexes 0 to 9, one for each entry of
     * their ten-entry arrays.
     */
    public static final int STYLEABLE_ARRAY_10_ATTR_0 = 0;

    public static final int STYLEABLE_ARRAY_10_ATTR_1 = 1;

    /**
     * STYLEABLE_ARRAY_6 is the largest array, with 36 entries covered by indexes 0 to 35.
     * Inserting an entry shifts every later position, so every higher constant would need
     * renumbering.
     */
    public static final int STYLEABLE_ARRAY_6_ATTR_0 = 0;

    public static final int STYLEABLE_ARRAY_10_ATTR_2 = 2;

    public static final int STYLEABLE_ARRAY_6_ATTR_1 = 1;

    public static final int STYLEABLE_ARRAY_10_ATTR_3 = 3;

    public static final int STYLEABLE_ARRAY_6_ATTR_2 = 2;

    public static final int STYLEABLE_ARRAY_10_ATTR_4 = 4;

    public static final int STYLEABLE_ARRAY_6_ATTR_3 = 3;

    public static final int STYLEABLE_ARRAY_10_ATTR_5 = 5;

    public static final int STYLEABLE_ARRAY_6_ATTR_4 = 4;

    public static final int STYLEABLE_ARRAY_10_ATTR_6 = 6;

    public static final int STYLEABLE_ARRAY_6_ATTR_5 = 5;

    public static final int STYLEABLE_ARRAY_10_ATTR_7 = 7;

    public static final int STYLEABLE_ARRAY_6_ATTR_6 = 6;

    public static final int STYLEABLE_ARRAY_10_ATTR_8 = 8;

    public static final int STYLEABLE_ARRAY_6_ATTR_7 = 7;

    public static final int STYLEABLE_ARRAY_10_ATTR_9 = 9;

    public static final int STYLEABLE_ARRAY_6_ATTR_8 = 8;

    public static final int STYLEABLE_ARRAY_6_ATTR_9 = 9;

    public static final int STYLEABLE_ARRAY_11_ATTR_0 = 0;

    public static final int STYLEABLE_ARRAY_6_ATTR_10 = 10;

    public static final int STYLEABLE_ARRAY_11_ATTR_1 = 1;

    public static final int STYLEABLE_ARRAY_6_ATTR_11 = 11;

    public static final int STYLEABLE_ARRAY_11_ATTR_2 = 2;

    public static final int STYLEABLE_ARRAY_6_ATTR_12 = 12;

    public static final int STYLEABLE_ARRAY_11_ATTR_3 = 3;

    public static final int STYLEABLE_ARRAY_6_ATTR_13 = 13;

    public static final int STYLEABLE_ARRAY_11_ATTR_4 = 4;

    public static final int STYLEABLE_ARRAY_6_ATTR_14 = 14;

    public static final int STYLEABLE_ARRAY_11_ATTR_5 = 5;

    public static final int STYLEABLE_ARRAY_6_ATTR_15 = 15;

    public static final int STYLEABLE_ARRAY_11_ATTR_6 = 6;

    public static final int STYLEABLE_ARRAY_6_ATTR_16 = 16;

    public static final int STYLEABLE_ARRAY_11_ATTR_7 = 7;

    public static final int STYLEABLE_ARRAY_6_ATTR_17 = 17;

    public static final int STYLEABLE_ARRAY_11_ATTR_8 = 8;

    public static final int STYLEABLE_ARRAY_6_ATTR_18 = 18;

    public static final int STYLEABLE_ARRAY_11_ATTR_9 = 9;

    /**
     * STYLEABLE_ARRAY_1 constants cover all six entries, indexes 0 to 5.
     */
    public static final int STYLEABLE_ARRAY_1_ATTR_0 = 0;

    public static final int STYLEABLE_ARRAY_6_ATTR_19 = 19;

    public static final int STYLEABLE_ARRAY_1_ATTR_1 = 1;

    public static final int STYLEABLE_ARRAY_6_ATTR_20 = 20;

    public static final int STYLEABLE_ARRAY_1_ATTR_2 = 2;

    public static final int STYLEABLE_ARRAY_6_ATTR_21 = 21;

    public static final int STYLEABLE_ARRAY_1_ATTR_3 = 3;

    public static final int STYLEABLE_ARRAY_6_ATTR_22 = 22;

    public static final int STYLEABLE_ARRAY_1_ATTR_4 = 4;

    public static final int STYLEABLE_ARRAY_6_ATTR_23 = 23;

    public static final int STYLEABLE_ARRAY_1_ATTR_5 = 5;

    public static final int STYLEABLE_ARRAY_6_ATTR_24 = 24;

    public static final int STYLEABLE_ARRAY_6_ATTR_25 = 25;

    /**
     * STYLEABLE_ARRAY_2 constants cover all twelve entries, indexes 0 to 11.
     */
    public static final int STYLEABLE_ARRAY_2_ATTR_0 = 0;

    public static final int STYLEABLE_ARRAY_6_ATTR_26 = 26;

    public static final int STYLEABLE_ARRAY_2_ATTR_1 = 1;

    public static final int STYLEABLE_ARRAY_6_ATTR_27 = 27;

    public static final int STYLEABLE_ARRAY_2_ATTR_2 = 2;

    public static final int STYLEABLE_ARRAY_6_ATTR_28 = 28;

    public static final int STYLEABLE_ARRAY_2_ATTR_3 = 3;

    public static final int STYLEABLE_ARRAY_6_ATTR_29 = 29;

    public static final int STYLEABLE_ARRAY_2_ATTR_4 = 4;

    public static final int STYLEABLE_ARRAY_6_ATTR_30 = 30;

    public static final int STYLEABLE_ARRAY_2_ATTR_5 = 5;

    public static final int STYLEABLE_ARRAY_6_ATTR_31 = 31;

    public static final int STYLEABLE_ARRAY_2_ATTR_6 = 6;

    public static final int STYLEABLE_ARRAY_6_ATTR_32 = 32;

    public static final int STYLEABLE_ARRAY_2_ATTR_7 = 7;

    public static final int STYLEABLE_ARRAY_6_ATTR_33 = 33;

    public static final int STYLEABLE_ARRAY_2_ATTR_8 = 8;

    public static final int STYLEABLE_ARRAY_6_ATTR_34 = 34;

    public static final int STYLEABLE_ARRAY_2_ATTR_9 = 9;

    public static final int STYLEABLE_ARRAY_6_ATTR_35 = 35;

    public static final int STYLEABLE_ARRAY_2_ATTR_10 = 10;

    public static final int STYLEABLE_ARRAY_2_ATTR_11 = 11;

    /**
     * Only positions 1 and 2 of the three-entry STYLEABLE_ARRAY_7 have constants; index 0 can only
     * be reached with a literal.
     */
    public static final int STYLEABLE_ARRAY_7_ATTR_1 = 1;

    public static final int STYLEABLE_ARRAY_7_ATTR_2 = 2;

    /**
     * STYLEABLE_ARRAY_3_ATTR_0 is the only valid index into its one-entry array.
     */
    public static final int STYLEABLE_ARRAY_3_ATTR_0 = 0;

    /**
     * STYLEABLE_ARRAY_8 has four entries, and its constants cover only positions 2 and 3.
     */
    public static final int STYLEABLE_ARRAY_8_ATTR_2 = 2;

    /**
     * STYLEABLE_ARRAY_4 constants span 0 to 4, one more than STYLEABLE_ARRAY_5, because that array
     * lacks the final entry.
     */
    public static final int STYLEABLE_ARRAY_4_ATTR_0 = 0;

    public static final int STYLEABLE_ARRAY_8_ATTR_3 = 3;

    public static final int STYLEABLE_ARRAY_4_ATTR_1 = 1;

    public static final int STYLEABLE_ARRAY_4_ATTR_2 = 2;

    public static final int STYLEABLE_ARRAY_9_ATTR_1 = 1;


    /**
     * Every value here also appears in STYLEABLE_ARRAY_10, but not always at the same position:
     * the entry at STYLEABLE_ARRAY_1_ATTR_3 sits at index 5 there, so constants cannot be swapped
     * between the two arrays.
     */
    public static final int[] STYLEABLE_ARRAY_1 = new int[]{
            16843247,
            16843248,
            16843249,
            2130903324,
            2130903864,
            2130903865,
    };

    public static final int[] STYLEABLE_ARRAY_2 = new int[]{
            16843250,
            16843251,
            16843252,
            16843253,
            16843254,
            16843255,
            2130903317,
            2130903318,
            2130903319,
            2130903323,
            2130903703,
            2130903751,
    };

    /**
     * Its single value reappears as the last entry of STYLEABLE_ARRAY_4, so both arrays read it,
     * at index 0 and at index 4.
     */
    public static final int[] STYLEABLE_ARRAY_3 = new int[]{
            2130904001,
    };

    public static final int[] STYLEABLE_ARRAY_4 = new int[]{
            16842930,
            16843256,
            2130903370,
            2130903371,
            2130904001,
    };

    /**
     * Holds the same first four values as STYLEABLE_ARRAY_4 but is a separate array object, so a
     * change to one never changes the other.
     */
    public static final int[] STYLEABLE_ARRAY_5 = new int[]{
            16842930,
            16843256,
            2130903370,
            2130903371,
    };

    /**
     * The value at index 3, 16842994, is also the entry at index 0 of STYLEABLE_ARRAY_9.
     */
    public static final int[] STYLEABLE_ARRAY_6 = new int[]{
            16842754,
            16842765,
            16842766,
            16842994,
            16843233,
            16843238,
            16843240,
            16843241,
            16843242,
            16843243,
            16843244,
            16843245,
            16843246,
            16843491,
            16844124,
            16844129,
            2130903085,
            2130903087,
            2130903311,
            2130903314,
            2130903358,
            2130903360,
            2130903441,
            2130903466,
            2130903471,
            2130903489,
            2130903515,
            2130903524,
            2130903714,
            2130903741,
            2130903794,
            2130903805,
            2130903821,
            2130903863,
            2130903956,
            2130904015,
    };

    /**
     * STYLEABLE_ARRAY_7_ATTR_1 selects 2130903485 and STYLEABLE_ARRAY_7_ATTR_2 selects 2130903715.
     */
    public static final int[] STYLEABLE_ARRAY_7 = new int[]{
            16843239,
            2130903485,
            2130903715,
    };

    /**
     * STYLEABLE_ARRAY_8_ATTR_2 and _ATTR_3 select the last two values, 2130903654 and 2130903659.
     */
    public static final int[] STYLEABLE_ARRAY_8 = new int[]{
            16843039,
            16843040,
            2130903654,
            2130903659,
    };

    /**
     * ATTR_1 to ATTR_6 cover indexes 1 to 6, which leaves the first entry, 16842994, without a
     * named index.
     */
    public static final int[] STYLEABLE_ARRAY_9 = new int[]{
            16842994,
            16843062,
            2130903078,
            2130903663,
            2130903791,
            2130903815,
            2130903998,
    };

    public static final int[] STYLEABLE_ARRAY_10 = new int[]{
            16843247,
            16843248,
            16843249,
            16843627,
            16843628,
            2130903324,
            2130903864,
            2130903865,
            2130903873,
            2130903874,
    };

    /**
     * A separate array with the same ten values, in the same order, as STYLEABLE_ARRAY_10, so
     * equal suffixes read equal values from either one.
     */
    public static final int[] STYLEABLE_ARRAY_11 = new int[]{
            16843247,
            16843248,
            16843249,
            16843627,
            16843628,
            2130903324,
            2130903864,
            2130903865,
            2130903873,
            2130903874,
    };
}
