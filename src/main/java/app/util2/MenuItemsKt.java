/*
 * Sets the visibility of menu items by resource id, one or many at a time.
 */
package app.util2;

import android.view.Menu;
import android.view.MenuItem;

public final class MenuItemsKt {
    public static final void setItemVisible(Menu menu, boolean visible, int id) {
        MenuItem findItem = menu.findItem(id);
        // An id with no matching item in this menu is skipped without error.
        if (findItem != null) {
            findItem.setVisible(visible);
        }
    }

    public static final void setItemsVisible(Menu menu, boolean visible, int... ids) {
        int index = 0;
        int count = ids.length;
        // Ids are applied in order; an empty array changes nothing.
        while (index < count) {
            int id = ids[index];
            index = index + 1;
            setItemVisible(menu, visible, id);
        }
    }
}
