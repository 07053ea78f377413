/*
 * Holds one fixed integer id, defaultPageSize, which is passed to the user list.
 */
package app.settings;

public final class PageSizes {

	public static final int defaultPageSize = 2131427589;

}
