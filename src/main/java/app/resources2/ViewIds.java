/*
 * Groups three public static final int constants under id-named fields.
 */
package app.resources2;

public final class ViewIds {

    public static final int idFirst = 2131427404;

    public static final int idSecond = 2131427560;

    public static final int idThird = 2131427561;
}
