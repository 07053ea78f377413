/*
 * Holds only static lookup data for attribute sets numbered 1 to 39, with no methods. Each int
 * array lists one set's attribute ids. Each constant names a position K in array N, and its value
 * is always K, so resIds_attrSet7[resId_attrSet7_35] reads index 35 of set 7. Every constant shown
 * lies inside its array's bounds. The constants are interleaved across sets rather than grouped by
 * array, so one array's positions are scattered through the file. They are compile-time constants,
 * so Java inlines them into the code that reads them, and a changed value only reaches callers
 * that are recompiled.
 */
package resources.ids;

/**
 * Styleable attribute tables: each {@code resIds_attrSetN} array lists attribute ids,
 * and each {@code resId_attrSetN_K} constant is the position K within array N.
 */
public final class ResourceIds {

	/**
	 * Position 3 of set 5 is its fourth entry, 2130903127 (index 0 is 16843039, 1 is 16843840, 2
	 * is 2130903116). Set 5 has 18 entries, so indexes 0 to 17 are valid. The named positions run
	 * from 0 to 16, and index 17 has no name.
	 */
	public static final int resId_attrSet5_3 = 3;
	/**
	 * Counting eight ids on the first line of set 7 and eleven on each of the next three puts
	 * index 30 at 2130903219, so index 35 is 2130903472. Set 7 has 42 entries, and its highest
	 * named position is 41.
	 */
	public static final int resId_attrSet7_35 = 35;
	/**
	 * This has the same value as resId_attrSet5_3 but points into a different array: index 3 of
	 * set 14 is 2130903136, not 2130903127. A position is only meaningful against the array its
	 * name carries, so two constants with equal values are not interchangeable.
	 */
	public static final int resId_attrSet14_3 = 3;
	public static final int resId_attrSet21_6 = 6;
	public static final int resId_attrSet30_5 = 5;
	public static final int resId_attrSet35_21 = 21;
	public static final int resId_attrSet38_30 = 30;
	public static final int resId_attrSet5_4 = 4;
	public static final int resId_attrSet7_36 = 36;
	public static final int resId_attrSet14_4 = 4;
	public static final int resId_attrSet21_7 = 7;
	public static final int resId_attrSet30_6 = 6;
	public static final int resId_attrSet35_22 = 22;
	public static final int resId_attrSet38_31 = 31;
	public static final int resId_attrSet5_5 = 5;
	public static final int resId_attrSet7_37 = 37;
	public static final int resId_attrSet14_5 = 5;
	public static final int resId_attrSet21_8 = 8;
	public static final int resId_attrSet30_7 = 7;
	public static final int resId_attrSet35_23 = 23;
	public static final int resId_attrSet38_32 = 32;
	public static final int resId_attrSet5_6 = 6;
	/**
	 * Set 7 has no constant for index 38, which holds 2130903803. This jump from 37 to 39 means
	 * index 39 reads 2130903813. An unnamed position can still be read with a literal index, but
	 * it then breaks silently if the array is reordered.
	 */
	public static final int resId_attrSet7_39 = 39;
	public static final int resId_attrSet14_6 = 6;
	public static final int resId_attrSet21_9 = 9;
	public static final int resId_attrSet30_8 = 8;
	public static final int resId_attrSet35_24 = 24;
	public static final int resId_attrSet38_33 = 33;
	public static final int resId_attrSet5_7 = 7;
	public static final int resId_attrSet7_40 = 40;
	public static final int resId_attrSet14_7 = 7;
	public static final int resId_attrSet30_9 = 9;
	public static final int resId_attrSet35_25 = 25;
	public static final int resId_attrSet38_34 = 34;
	public static final int resId_attrSet5_8 = 8;
	public static final int resId_attrSet7_41 = 41;
	public static final int resId_attrSet14_8 = 8;
	/**
	 * Set 22 has ten entries, and each of positions 0 to 9 has its own constant, so every id in it
	 * is reachable by name.
	 */
	public static final int resId_attrSet22_0 = 0;
	public static final int resId_attrSet30_10 = 10;
	public static final int resId_attrSet38_35 = 35;
	public static final int resId_attrSet5_9 = 9;
	public static final int resId_attrSet14_9 = 9;
	public static final int resId_attrSet22_1 = 1;
	public static final int resId_attrSet36_0 = 0;
	public static final int resId_attrSet38_36 = 36;
	public static final int resId_attrSet5_10 = 10;
	public static final int resId_attrSet8_0 = 0;
	public static final int resId_attrSet14_10 = 10;
	public static final int resId_attrSet22_2 = 2;
	public static final int resId_attrSet31_0 = 0;
	public static final int resId_attrSet36_1 = 1;
	public static final int resId_attrSet38_37 = 37;
	public static final int resId_attrSet5_11 = 11;
	public static final int resId_attrSet8_1 = 1;
	public static final int resId_attrSet14_11 = 11;
	public static final int resId_attrSet22_3 = 3;
	public static final int resId_attrSet36_2 = 2;
	public static final int resId_attrSet38_38 = 38;
	public static final int resId_attrSet5_12 = 12;
	public static final int resId_attrSet8_2 = 2;
	public static final int resId_attrSet14_12 = 12;
	public static final int resId_attrSet22_4 = 4;
	public static final int resId_attrSet32_0 = 0;
	public static final int resId_attrSet36_3 = 3;
	public static final int resId_attrSet38_39 = 39;
	public static final int resId_attrSet5_13 = 13;
	public static final int resId_attrSet8_3 = 3;
	/**
	 * Set 14 jumps from 12 to 15 here. Indexes 13 and 14 hold 2130903800 and 2130903803 and have
	 * no constant, so index 15 is 2130903813 and index 16 is the last entry, 2130903999.
	 */
	public static final int resId_attrSet14_15 = 15;
	public static final int resId_attrSet22_5 = 5;
	public static final int resId_attrSet36_4 = 4;
	public static final int resId_attrSet38_40 = 40;
	public static final int resId_attrSet5_14 = 14;
	public static final int resId_attrSet8_4 = 4;
	public static final int resId_attrSet14_16 = 16;
	public static final int resId_attrSet22_6 = 6;
	public static final int resId_attrSet33_0 = 0;
	public static final int resId_attrSet36_5 = 5;
	public static final int resId_attrSet38_41 = 41;
	public static final int resId_attrSet5_15 = 15;
	public static final int resId_attrSet8_5 = 5;
	public static final int resId_attrSet22_7 = 7;
	public static final int resId_attrSet33_1 = 1;
	public static final int resId_attrSet36_6 = 6;
	public static final int resId_attrSet38_42 = 42;
	public static final int resId_attrSet5_16 = 16;
	public static final int resId_attrSet8_6 = 6;
	public static final int resId_attrSet15_0 = 0;
	public static final int resId_attrSet22_8 = 8;
	public static final int resId_attrSet33_2 = 2;
	public static final int resId_attrSet36_7 = 7;
	public static final int resId_attrSet38_43 = 43;
	public static final int resId_attrSet22_9 = 9;
	public static final int resId_attrSet33_3 = 3;
	public static final int resId_attrSet36_8 = 8;
	public static final int resId_attrSet38_44 = 44;
	/**
	 * This is the only position constant for set 6, even though that array has 13 entries. Index 3
	 * is its fourth id, 2130903168, reached after the two smaller ids 16843071 and 16843072 and
	 * then 2130903167.
	 */
	public static final int resId_attrSet6_3 = 3;
	public static final int resId_attrSet9_0 = 0;
	public static final int resId_attrSet16_0 = 0;
	public static final int resId_attrSet33_4 = 4;
	public static final int resId_attrSet36_9 = 9;
	public static final int resId_attrSet38_45 = 45;
	public static final int resId_attrSet9_1 = 1;
	public static final int resId_attrSet16_1 = 1;
	public static final int resId_attrSet23_0 = 0;
	public static final int resId_attrSet33_5 = 5;
	public static final int resId_attrSet36_10 = 10;
	public static final int resId_attrSet38_46 = 46;
	public static final int resId_attrSet7_0 = 0;
	public static final int resId_attrSet23_1 = 1;
	public static final int resId_attrSet33_6 = 6;
	/**
	 * Set 36 skips index 11 (16844165) here, and index 12 is its first large id, 2130903428. The
	 * next named position is 14, so index 13 (2130903437) and index 15 (2130903934) have no names.
	 */
	public static final int resId_attrSet36_12 = 12;
	public static final int resId_attrSet38_47 = 47;
	public static final int resId_attrSet7_1 = 1;
	public static final int resId_attrSet10_0 = 0;
	public static final int resId_attrSet17_0 = 0;
	public static final int resId_attrSet23_2 = 2;
	public static final int resId_attrSet33_7 = 7;
	public static final int resId_attrSet36_14 = 14;
	public static final int resId_attrSet38_48 = 48;
	public static final int resId_attrSet7_2 = 2;
	public static final int resId_attrSet10_1 = 1;
	public static final int resId_attrSet17_1 = 1;
	public static final int resId_attrSet23_3 = 3;
	public static final int resId_attrSet33_8 = 8;
	public static final int resId_attrSet38_49 = 49;
	public static final int resId_attrSet7_3 = 3;
	public static final int resId_attrSet10_2 = 2;
	public static final int resId_attrSet17_2 = 2;
	public static final int resId_attrSet23_4 = 4;
	public static final int resId_attrSet33_9 = 9;
	/**
	 * Set 37 holds a single id, so its only valid position is 0. Reading any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final int resId_attrSet37_0 = 0;
	public static final int resId_attrSet38_50 = 50;
	public static final int resId_attrSet7_4 = 4;
	public static final int resId_attrSet23_5 = 5;
	public static final int resId_attrSet38_51 = 51;
	public static final int resId_attrSet7_5 = 5;
	public static final int resId_attrSet11_0 = 0;
	public static final int resId_attrSet18_0 = 0;
	public static final int resId_attrSet23_6 = 6;
	public static final int resId_attrSet34_0 = 0;
	/**
	 * Set 38 is the largest array at 65 entries. Its constants cover positions 0 to 64 except 55
	 * and 56, and they appear throughout the file rather than in one block.
	 */
	public static final int resId_attrSet38_0 = 0;
	public static final int resId_attrSet38_52 = 52;
	public static final int resId_attrSet7_6 = 6;
	public static final int resId_attrSet11_1 = 1;
	/**
	 * Set 23 jumps from 6 to 10 here. Indexes 7, 8 and 9 (2130903800, 2130903803, 2130903844) have
	 * no name, so index 10 is 2130903850 and index 11, the last, is 2130903851.
	 */
	public static final int resId_attrSet23_10 = 10;
	public static final int resId_attrSet34_1 = 1;
	public static final int resId_attrSet38_1 = 1;
	public static final int resId_attrSet38_53 = 53;
	public static final int resId_attrSet7_7 = 7;
	public static final int resId_attrSet11_2 = 2;
	public static final int resId_attrSet19_0 = 0;
	public static final int resId_attrSet23_11 = 11;
	public static final int resId_attrSet34_2 = 2;
	public static final int resId_attrSet38_2 = 2;
	public static final int resId_attrSet38_54 = 54;
	public static final int resId_attrSet7_8 = 8;
	public static final int resId_attrSet11_3 = 3;
	public static final int resId_attrSet19_1 = 1;
	public static final int resId_attrSet34_3 = 3;
	public static final int resId_attrSet38_3 = 3;
	/**
	 * Set 38 skips indexes 55 and 56, which hold 2130903800 and 2130903803. Index 57 is therefore
	 * 2130903836. This is the same pair of ids left unnamed in sets 14 and 19, and it also makes
	 * up the whole of set 26.
	 */
	public static final int resId_attrSet38_57 = 57;
	public static final int resId_attrSet7_9 = 9;
	public static final int resId_attrSet11_4 = 4;
	public static final int resId_attrSet19_2 = 2;
	public static final int resId_attrSet24_0 = 0;
	public static final int resId_attrSet34_4 = 4;
	public static final int resId_attrSet38_4 = 4;
	public static final int resId_attrSet38_58 = 58;
	/**
	 * Set 1 has eight entries, and its constants cover every position from 0 to 7.
	 */
	public static final int resId_attrSet1_0 = 0;
	public static final int resId_attrSet7_10 = 10;
	public static final int resId_attrSet11_5 = 5;
	public static final int resId_attrSet19_3 = 3;
	public static final int resId_attrSet24_1 = 1;
	public static final int resId_attrSet34_5 = 5;
	public static final int resId_attrSet38_5 = 5;
	public static final int resId_attrSet38_59 = 59;
	public static final int resId_attrSet1_1 = 1;
	public static final int resId_attrSet7_11 = 11;
	public static final int resId_attrSet11_6 = 6;
	public static final int resId_attrSet19_4 = 4;
	public static final int resId_attrSet34_6 = 6;
	public static final int resId_attrSet38_6 = 6;
	public static final int resId_attrSet38_60 = 60;
	public static final int resId_attrSet1_2 = 2;
	public static final int resId_attrSet7_12 = 12;
	public static final int resId_attrSet11_7 = 7;
	public static final int resId_attrSet19_5 = 5;
	public static final int resId_attrSet25_0 = 0;
	public static final int resId_attrSet34_7 = 7;
	public static final int resId_attrSet38_7 = 7;
	public static final int resId_attrSet38_61 = 61;
	public static final int resId_attrSet1_3 = 3;
	public static final int resId_attrSet7_13 = 13;
	public static final int resId_attrSet11_8 = 8;
	public static final int resId_attrSet19_6 = 6;
	public static final int resId_attrSet25_1 = 1;
	public static final int resId_attrSet38_8 = 8;
	public static final int resId_attrSet38_62 = 62;
	public static final int resId_attrSet1_4 = 4;
	public static final int resId_attrSet7_14 = 14;
	public static final int resId_attrSet11_9 = 9;
	public static final int resId_attrSet19_7 = 7;
	/**
	 * Set 35 runs through consecutive ids with one gap. Index K holds 2130903875 + K for K up to
	 * 22, and 2130903876 + K from 23 on. For example, index 23 is 2130903899, because 2130903898
	 * is absent. Its 26 positions, 0 to 25, all have constants.
	 */
	public static final int resId_attrSet35_0 = 0;
	public static final int resId_attrSet38_9 = 9;
	public static final int resId_attrSet38_63 = 63;
	public static final int resId_attrSet1_5 = 5;
	public static final int resId_attrSet7_15 = 15;
	public static final int resId_attrSet11_10 = 10;
	public static final int resId_attrSet19_8 = 8;
	public static final int resId_attrSet26_0 = 0;
	public static final int resId_attrSet35_1 = 1;
	public static final int resId_attrSet38_10 = 10;
	public static final int resId_attrSet38_64 = 64;
	public static final int resId_attrSet1_6 = 6;
	public static final int resId_attrSet7_16 = 16;
	public static final int resId_attrSet11_11 = 11;
	public static final int resId_attrSet19_9 = 9;
	public static final int resId_attrSet26_1 = 1;
	public static final int resId_attrSet35_2 = 2;
	public static final int resId_attrSet38_11 = 11;
	public static final int resId_attrSet1_7 = 7;
	public static final int resId_attrSet7_17 = 17;
	public static final int resId_attrSet11_12 = 12;
	public static final int resId_attrSet19_10 = 10;
	public static final int resId_attrSet35_3 = 3;
	public static final int resId_attrSet38_12 = 12;
	public static final int resId_attrSet39_0 = 0;
	public static final int resId_attrSet7_18 = 18;
	public static final int resId_attrSet11_13 = 13;
	public static final int resId_attrSet19_11 = 11;
	public static final int resId_attrSet27_0 = 0;
	public static final int resId_attrSet35_4 = 4;
	public static final int resId_attrSet38_13 = 13;
	public static final int resId_attrSet39_1 = 1;
	public static final int resId_attrSet2_0 = 0;
	public static final int resId_attrSet7_19 = 19;
	public static final int resId_attrSet11_14 = 14;
	public static final int resId_attrSet19_12 = 12;
	public static final int resId_attrSet27_1 = 1;
	public static final int resId_attrSet35_5 = 5;
	public static final int resId_attrSet38_14 = 14;
	public static final int resId_attrSet39_2 = 2;
	public static final int resId_attrSet2_1 = 1;
	public static final int resId_attrSet7_20 = 20;
	public static final int resId_attrSet11_15 = 15;
	public static final int resId_attrSet19_13 = 13;
	public static final int resId_attrSet27_2 = 2;
	public static final int resId_attrSet35_6 = 6;
	public static final int resId_attrSet38_15 = 15;
	public static final int resId_attrSet7_21 = 21;
	public static final int resId_attrSet11_16 = 16;
	public static final int resId_attrSet19_14 = 14;
	public static final int resId_attrSet35_7 = 7;
	public static final int resId_attrSet38_16 = 16;
	public static final int resId_attrSet3_0 = 0;
	public static final int resId_attrSet7_22 = 22;
	public static final int resId_attrSet11_17 = 17;
	public static final int resId_attrSet19_15 = 15;
	public static final int resId_attrSet28_0 = 0;
	public static final int resId_attrSet35_8 = 8;
	public static final int resId_attrSet38_17 = 17;
	public static final int resId_attrSet3_1 = 1;
	public static final int resId_attrSet7_23 = 23;
	public static final int resId_attrSet11_18 = 18;
	public static final int resId_attrSet19_16 = 16;
	public static final int resId_attrSet28_1 = 1;
	public static final int resId_attrSet35_9 = 9;
	public static final int resId_attrSet38_18 = 18;
	public static final int resId_attrSet3_2 = 2;
	public static final int resId_attrSet7_24 = 24;
	public static final int resId_attrSet11_19 = 19;
	/**
	 * Set 19 jumps from 16 to 19 here. Index 16 is 2130903781, indexes 17 and 18 (2130903800,
	 * 2130903803) are unnamed, and index 19 is 2130903850, leaving 20 as the last of 21 entries.
	 */
	public static final int resId_attrSet19_19 = 19;
	public static final int resId_attrSet28_2 = 2;
	public static final int resId_attrSet35_10 = 10;
	public static final int resId_attrSet38_19 = 19;
	public static final int resId_attrSet3_3 = 3;
	public static final int resId_attrSet7_25 = 25;
	public static final int resId_attrSet19_20 = 20;
	public static final int resId_attrSet35_11 = 11;
	public static final int resId_attrSet38_20 = 20;
	public static final int resId_attrSet3_4 = 4;
	public static final int resId_attrSet7_26 = 26;
	public static final int resId_attrSet12_0 = 0;
	public static final int resId_attrSet29_0 = 0;
	public static final int resId_attrSet35_12 = 12;
	public static final int resId_attrSet38_21 = 21;
	public static final int resId_attrSet3_5 = 5;
	public static final int resId_attrSet7_27 = 27;
	public static final int resId_attrSet12_1 = 1;
	public static final int resId_attrSet20_0 = 0;
	public static final int resId_attrSet29_1 = 1;
	public static final int resId_attrSet35_13 = 13;
	public static final int resId_attrSet38_22 = 22;
	public static final int resId_attrSet3_6 = 6;
	public static final int resId_attrSet7_28 = 28;
	public static final int resId_attrSet20_1 = 1;
	public static final int resId_attrSet29_2 = 2;
	public static final int resId_attrSet35_14 = 14;
	public static final int resId_attrSet38_23 = 23;
	public static final int resId_attrSet7_29 = 29;
	public static final int resId_attrSet13_0 = 0;
	public static final int resId_attrSet20_2 = 2;
	public static final int resId_attrSet35_15 = 15;
	public static final int resId_attrSet38_24 = 24;
	public static final int resId_attrSet4_0 = 0;
	public static final int resId_attrSet7_30 = 30;
	public static final int resId_attrSet13_1 = 1;
	public static final int resId_attrSet30_0 = 0;
	public static final int resId_attrSet35_16 = 16;
	public static final int resId_attrSet38_25 = 25;
	public static final int resId_attrSet7_31 = 31;
	/**
	 * Set 21 has no constant for index 0, which holds 16843277. Its named positions start at 1
	 * (2130903304) and run to 9, covering the rest of its ten entries.
	 */
	public static final int resId_attrSet21_1 = 1;
	public static final int resId_attrSet30_1 = 1;
	public static final int resId_attrSet35_17 = 17;
	public static final int resId_attrSet38_26 = 26;
	public static final int resId_attrSet5_0 = 0;
	public static final int resId_attrSet7_32 = 32;
	public static final int resId_attrSet14_0 = 0;
	public static final int resId_attrSet21_2 = 2;
	public static final int resId_attrSet30_2 = 2;
	public static final int resId_attrSet35_18 = 18;
	public static final int resId_attrSet38_27 = 27;
	public static final int resId_attrSet5_1 = 1;
	public static final int resId_attrSet7_33 = 33;
	public static final int resId_attrSet14_1 = 1;
	public static final int resId_attrSet21_3 = 3;
	public static final int resId_attrSet30_3 = 3;
	public static final int resId_attrSet35_19 = 19;
	public static final int resId_attrSet38_28 = 28;
	public static final int resId_attrSet5_2 = 2;
	public static final int resId_attrSet7_34 = 34;
	public static final int resId_attrSet14_2 = 2;
	public static final int resId_attrSet21_4 = 4;
	public static final int resId_attrSet30_4 = 4;
	public static final int resId_attrSet35_20 = 20;
	public static final int resId_attrSet38_29 = 29;
	/**
	 * Every array here lists its ids in ascending order, with the smaller 1684xxxx values before
	 * the 2130903xxx values. Inserting or removing an id shifts every later index, so each
	 * position constant above that index for the same set must move with it, or it will silently
	 * read a neighbouring id.
	 */
	public static final int[] resIds_attrSet1 = new int[] { 16842964, 16843919, 16844096, 2130903355, 2130903380, 2130903599, 2130903600, 2130903848 };
	public static final int[] resIds_attrSet2 = new int[] { 2130903596, 2130903597 };
	public static final int[] resIds_attrSet3 = new int[] { 2130903108, 2130903118, 2130903120, 2130903464, 2130903653, 2130903706, 2130904005 };
	public static final int[] resIds_attrSet4 = new int[] { 2130903493 };
	/**
	 * Set 5 spans two source lines with 18 ids in total. Line breaks inside an initializer do not
	 * affect positions, so count across lines when matching an index constant.
	 */
	public static final int[] resIds_attrSet5 = new int[] { 16843039, 16843840, 2130903116, 2130903127, 2130903128, 2130903129, 2130903130, 2130903131,
			2130903133, 2130903134, 2130903135, 2130903444, 2130903719, 2130903721, 2130903722, 2130903725, 2130903800, 2130903803 };
	public static final int[] resIds_attrSet6 = new int[] { 16843071, 16843072, 2130903167, 2130903168, 2130903169, 2130903171, 2130903172, 2130903173,
			2130903264, 2130903265, 2130903267, 2130903268, 2130903270 };
	/**
	 * Set 7 holds 42 ids across five lines: 8 on the first, 11 on each of the next three and 1 on
	 * the last. Index 41, the final id 2130903935, is its highest named position.
	 */
	public static final int[] resIds_attrSet7 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903180,
			2130903181, 2130903184, 2130903185, 2130903187, 2130903188, 2130903189, 2130903191, 2130903192, 2130903193, 2130903194, 2130903195,
			2130903196, 2130903197, 2130903202, 2130903203, 2130903204, 2130903206, 2130903214, 2130903215, 2130903216, 2130903217, 2130903218,
			2130903219, 2130903220, 2130903369, 2130903455, 2130903467, 2130903472, 2130903781, 2130903800, 2130903803, 2130903813, 2130903931,
			2130903935 };
	public static final int[] resIds_attrSet8 = new int[] { 2130903179, 2130903198, 2130903199, 2130903200, 2130903798, 2130903820, 2130903822 };
	public static final int[] resIds_attrSet9 = new int[] { 2130903210, 2130903213 };
	/**
	 * Set 10 has three entries. Its middle id, 2130903645, is also the only entry of set 31, so
	 * the same id sits at index 1 here and index 0 there.
	 */
	public static final int[] resIds_attrSet10 = new int[] { 2130903211, 2130903645, 2130903799 };
	public static final int[] resIds_attrSet11 = new int[] { 2130903225, 2130903226, 2130903271, 2130903382, 2130903383, 2130903384, 2130903385, 2130903386,
			2130903387, 2130903388, 2130903391, 2130903439, 2130903657, 2130903785, 2130903787, 2130903849, 2130903956, 2130903958, 2130903959,
			2130903969 };
	public static final int[] resIds_attrSet12 = new int[] { 2130903532, 2130903533 };
	public static final int[] resIds_attrSet13 = new int[] { 2130903125, 2130903126 };
	public static final int[] resIds_attrSet14 = new int[] { 16842766, 2130903116, 2130903117, 2130903136, 2130903355, 2130903369, 2130903397, 2130903398,
			2130903455, 2130903465, 2130903655, 2130903765, 2130903781, 2130903800, 2130903803, 2130903813, 2130903999 };
	/**
	 * Set 15 holds one id, 2130903125, which is also index 0 of set 13. The two arrays are
	 * separate objects, so a lookup must name the right one.
	 */
	public static final int[] resIds_attrSet15 = new int[] { 2130903125 };
	public static final int[] resIds_attrSet16 = new int[] { 2130903507, 2130903603 };
	public static final int[] resIds_attrSet17 = new int[] { 16843017, 16843264, 2130903440 };
	/**
	 * Set 18 holds a single id, read through resId_attrSet18_0.
	 */
	public static final int[] resIds_attrSet18 = new int[] { 16843296 };
	public static final int[] resIds_attrSet19 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903116, 2130903117,
			2130903280, 2130903355, 2130903466, 2130903468, 2130903469, 2130903470, 2130903473, 2130903474, 2130903781, 2130903800, 2130903803, 2130903850,
			2130903851 };
	public static final int[] resIds_attrSet20 = new int[] { 2130903178, 2130903798, 2130903822 };
	public static final int[] resIds_attrSet21 = new int[] { 16843277, 2130903304, 2130903305, 2130903306, 2130903307, 2130903705, 2130903771, 2130904026,
			2130904027, 2130904028 };
	public static final int[] resIds_attrSet22 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130903491, 2130903500, 2130903501, 2130903508,
			2130903509, 2130903513 };
	public static final int[] resIds_attrSet23 = new int[] { 16843237, 2130903170, 2130903180, 2130903182, 2130903183, 2130903184, 2130903781, 2130903800,
			2130903803, 2130903844, 2130903850, 2130903851 };
	/**
	 * Sets 24 and 25 hold the same two ids in the same order, so equal positions read equal
	 * values. They are still distinct array objects, so writing an element of one does not change
	 * the other.
	 */
	public static final int[] resIds_attrSet24 = new int[] { 2130903165, 2130904000 };
	public static final int[] resIds_attrSet25 = new int[] { 2130903165, 2130904000 };
	/**
	 * Set 26 is exactly the pair 2130903800 and 2130903803, which also appear at adjacent
	 * positions in sets 5, 7, 14, 19, 23 and 38.
	 */
	public static final int[] resIds_attrSet26 = new int[] { 2130903800, 2130903803 };
	public static final int[] resIds_attrSet27 = new int[] { 16843958, 16844159, 2130903602 };
	/**
	 * Set 28 differs from set 27 only at index 0. Indexes 1 and 2 (16844159 and 2130903602) are
	 * equal in both.
	 */
	public static final int[] resIds_attrSet28 = new int[] { 16842804, 16844159, 2130903602 };
	public static final int[] resIds_attrSet29 = new int[] { 2130903699, 2130903855, 2130903957 };
	public static final int[] resIds_attrSet30 = new int[] { 2130903116, 2130903355, 2130903490, 2130903495, 2130903496, 2130903499, 2130903511, 2130903512,
			2130903513, 2130903522, 2130903661 };
	public static final int[] resIds_attrSet31 = new int[] { 2130903645 };
	public static final int[] resIds_attrSet32 = new int[] { 2130903132 };
	public static final int[] resIds_attrSet33 = new int[] { 2130903275, 2130903276, 2130903277, 2130903278, 2130903279, 2130903281, 2130903282, 2130903283,
			2130903284, 2130903285 };
	public static final int[] resIds_attrSet34 = new int[] { 16843039, 2130903075, 2130903093, 2130903113, 2130903116, 2130903117, 2130903355, 2130903651 };
	/**
	 * Set 35 has 26 entries across three lines, and every position has a constant. This makes it
	 * the only large set besides sets 1 and 11 with no unnamed index.
	 */
	public static final int[] resIds_attrSet35 = new int[] { 2130903875, 2130903876, 2130903877, 2130903878, 2130903879, 2130903880, 2130903881, 2130903882,
			2130903883, 2130903884, 2130903885, 2130903886, 2130903887, 2130903888, 2130903889, 2130903890, 2130903891, 2130903892, 2130903893, 2130903894,
			2130903895, 2130903896, 2130903897, 2130903899, 2130903900, 2130903901 };
	/**
	 * Set 36 has 16 entries: twelve smaller ids at indexes 0 to 11, then four larger ones at 12 to
	 * 15. Its constants stop at 14 and also skip 11 and 13.
	 */
	public static final int[] resIds_attrSet36 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
			16843107, 16843108, 16843692, 16844165, 2130903428, 2130903437, 2130903906, 2130903934 };
	public static final int[] resIds_attrSet37 = new int[] { 2130903932 };
	/**
	 * Set 38 has 65 ids over six lines: 8 on the first, 12 on each of the next four and 9 on the
	 * last. Index 64 (2130903861) is its final entry and highest named position. The final
	 * modifier fixes only the reference, so every reader shares this one array and any element
	 * written through it is seen by all.
	 */
	public static final int[] resIds_attrSet38 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 2130903142, 2130903143, 2130903144,
			2130903145, 2130903146, 2130903147, 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903286, 2130903287, 2130903288, 2130903289,
			2130903290, 2130903291, 2130903361, 2130903362, 2130903363, 2130903364, 2130903365, 2130903366, 2130903372, 2130903373, 2130903374, 2130903375,
			2130903376, 2130903377, 2130903378, 2130903381, 2130903450, 2130903451, 2130903452, 2130903453, 2130903458, 2130903459, 2130903460, 2130903461,
			2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903743, 2130903744, 2130903745, 2130903761, 2130903762, 2130903763, 2130903800,
			2130903803, 2130903836, 2130903837, 2130903838, 2130903839, 2130903840, 2130903859, 2130903860, 2130903861 };
	/**
	 * Set 39 holds three ids, each reachable through resId_attrSet39_0 to resId_attrSet39_2.
	 */
	public static final int[] resIds_attrSet39 = new int[] { 16842804, 2130903367, 2130903368 };
}
