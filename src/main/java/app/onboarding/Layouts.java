/*
 * Layout resource ids that the onboarding fragments pass to inflate, kept as plain int constants.
 */
package app.onboarding;

public final class Layouts {
    public static final int layoutEmptyFragment = 2131427446;
    public static final int layoutPageFragment = 2131427447;
    public static final int layoutSlideBinding = 2131427379;
    public static final int layoutSlideFragment = 2131427445;
}
