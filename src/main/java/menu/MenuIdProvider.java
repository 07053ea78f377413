package menu;

import android.view.View;

/**
 * Hands out ids for option-menu items added in code. The ids come from the same pool as generated
 * view ids, which never clash with the ids of compiled resources.
 */
public final class MenuIdProvider {

    private MenuIdProvider() {
    }

    public static int nextId() {
        return View.generateViewId();
    }
}
