/*
 * Assigns the given BatchRepository directly to a MenuActivity's batchRepository field from
 * outside the activity.
 */
package app.menu;

import sk.seldanex.sklad.menu.MenuActivity;

import app.batch3.BatchRepository;

public final class MenuActivityInjector {

    public static void setPresenter(final MenuActivity activity, final BatchRepository presenter) {
        activity.batchRepository = presenter;
    }
}
