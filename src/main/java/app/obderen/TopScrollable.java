package app.obderen;

/**
 * A page of a tabbed screen that can scroll its list back to the top, as when its tab is chosen.
 */
public interface TopScrollable {
    void scrollToTop();
}
