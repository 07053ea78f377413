/*
 * Holds three fixed integer ids named for start, middle and end icons.
 */
package app.settings;

public final class DrawableIds {

	public static final int iconStart = 2131231729;

	public static final int iconMiddle = 2131231730;

	public static final int iconEnd = 2131231731;

}
