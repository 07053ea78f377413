/*
 * Exercises the menu and the screens reached from it on the ERP backend. menu signs in and checks
 * the menu shows, option selects an options item by id, and settingsTab opens settings on a
 * bottom-navigation tab. Tests assert on visible text and the current activity. They also check
 * app state read from the running application's AppComponent, such as favourites, settings,
 * preferences and session, and the uploads the server recorded. Some screens are started directly
 * by Intent rather than from the menu.
 */
package sk.seldanex.sklad.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.component.AppComponent;
import app.extensions.ActivityComponent;
import app.storage.SyncConfig;
import sk.seldanex.module.crashhandler.CrashHandlerActivity;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.LogActivity;
import sk.seldanex.sklad.model.lists.MenuType;
import sk.seldanex.sklad.module.settings.ScanTestActivity;
import sk.seldanex.sklad.settings.NewSettingsActivity;
import sk.seldanex.sklad.testing.AppRun;
import sk.seldanex.sklad.testing.ManifestApp;
import sk.seldanex.sklad.testing.MenuRun;
import sk.seldanex.sklad.testing.StubServerCase;

/** Jobs 5, 6 and 29 to 35: the menu, its favourites and notification centre, settings and support screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
public class MenuJobsTest extends StubServerCase {
    private static AppComponent app() {
        // The component is fetched from the running application on each call, so values the
        // screens wrote are read back as they now are.
        return ActivityComponent.from(AppRun.application());
    }

    /** Signed in on the ERP backend, the onboarding already seen, resting on the menu. */
    private AppRun menu() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo");
        assertEquals(MenuActivity.class, run.current().getClass());
        return run;
    }

    /**
     * Depth-first search for the first view of the given type, the view itself included. It
     * returns null when none matches, and the callers dereference the result at once.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AppRun option(AppRun run, int id) {
        // The item is selected by id without the toolbar; settle lets the screen or dialog it
        // opens appear.
        run.current().onOptionsItemSelected(new RoboMenuItem(id));
        return run.settle();
    }

    private static AppRun settingsTab(AppRun run, int id) {
        option(run, R.id.action_settings);
        assertEquals(NewSettingsActivity.class, run.current().getClass());
        ((BottomNavigationView) run.current().findViewById(R.id.settings_bottom_navigation)).setSelectedItemId(id);
        return run.settle();
    }

    @Test
    public void aFavouriteChosenInTheEditorHeadsTheMenu() {
        AppRun run = menu();
        // The section icon opens the favourites editor.
        run.current().findViewById(R.id.menu_section_icon).performClick();
        run.settle();
        assertEquals(FavoritesEditorDialogActivity.class, run.current().getClass());

        // Ticking Products and pressing OK stores one favourite, SORTIMENT, for the signed-in
        // user.
        run.click(run.current().getString(R.string.activity_products_title)).click("OK");

        assertEquals(MenuActivity.class, run.current().getClass());
        assertEquals(Collections.singletonList(MenuType.SORTIMENT), app().getSecurityManager().getFavorites(app().getSession().getUser()));
        String text = run.visibleText();
        // Products must fall between the Favourites and Other headings, so it shows in the
        // favourites section.
        assertTrue(text, text.indexOf("Favourites") < text.indexOf("Products") && text.indexOf("Products") < text.indexOf("Other"));
    }

    @Test
    public void theNotificationCentreTellsWhatToSynchronise() {
        AppRun run = menu();
        assertTrue(run.current().findViewById(R.id.fab).isShown());

        // The fab opens the notification centre, which after a fresh sign-in recommends a
        // warehouse sync.
        run.current().findViewById(R.id.fab).performClick();
        run.settle();

        assertTrue(run.visibleText(), run.visibleText().contains(run.current().getString(R.string.warehouse__sync_recommended)));
    }

    @Test
    public void aWarehouseLoadOnErpClearsTheNoticeUntilTheListChanges() throws Exception {
        AppRun run = settingsTab(menu(), R.id.navigation_sync_settings);
        // Loading warehouses from the sync settings reports an updated list and clears the
        // recommendation.
        run.click(run.current().getString(R.string.settings_sync_warehouses));
        assertTrue(run.visibleText(), run.visibleText().contains(run.current().getString(R.string.warehouse__list_updated)));
        run.back();
        run.current().findViewById(R.id.fab).performClick();
        run.settle();
        assertFalse(run.visibleText(), run.visibleText().contains(run.current().getString(R.string.warehouse__sync_recommended)));

        // The server stamps its changes to the second.
        Thread.sleep(1100);
        // After the server renames a warehouse, going to settings and back to the menu brings the
        // recommendation back.
        server.renameWarehouse(2, "2 - Predajňa Centrum");
        option(run, R.id.action_settings).back();
        run.current().findViewById(R.id.fab).performClick();
        run.settle();
        assertTrue(run.visibleText(), run.visibleText().contains(run.current().getString(R.string.warehouse__sync_recommended)));
    }

    @Test
    public void productsSynchroniseFromTheSyncSettings() {
        AppRun run = settingsTab(menu(), R.id.navigation_sync_settings);

        run.click(run.current().getString(R.string.settings_sync_products));

        assertTrue(run.visibleText(), run.visibleText().contains(run.current().getString(R.string.products_sync_success)));
    }

    @Test
    public void diagnosticsSendTheDatabaseAndTheLogToTheServer() {
        AppRun run = option(menu(), R.id.action_diagnostic);

        // Diagnostics asks first; its positive button leads to one backup and one log upload.
        run.dialog().findViewById(android.R.id.button1).performClick();
        run.settle();

        assertEquals(1, server.uploads("backup").size());
        assertEquals(1, server.uploads("log").size());
    }

    @Test
    public void choosingTheOtherBackendSwitchesItAndSignsOut() {
        AppRun run = option(menu(), R.id.action_settings);
        run.current().findViewById(R.id.settings__import_type).performClick();
        run.settle();
        // The import-type dialog's list is found by walking its decor view. Choosing position 0
        // shows the settings_import_message warning.
        ListView choices = find(run.dialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        run.settle();
        assertTrue(run.visibleText(), run.visibleText().contains(run.current().getString(R.string.settings_import_message)));

        // Confirming sets both import and export to API2 and signs the user out.
        run.dialog().findViewById(android.R.id.button1).performClick();
        run.settle();

        assertEquals(SyncConfig.API2, app().getAppSettings().getImportConfig());
        assertEquals(SyncConfig.API2, app().getAppSettings().getExportConfig());
        assertFalse(app().getSession().isLoggedIn());
    }

    @Test
    public void showingAlternativeUnitsIsKept() {
        AppRun run = settingsTab(menu(), R.id.navigation_other_settings);

        // The CheckBox inside the alternative-units setting is found by type and clicked, after
        // which the preference reads true.
        find(run.current().findViewById(R.id.settings__alternative_units), CheckBox.class).performClick();
        run.settle();

        assertTrue(app().getAppPreferences().getShowAlternativeUnits().get());
    }

    @Test
    public void aScanOnTheScannerTestShowsItsGs1Fields() {
        AppRun run = menu();
        run.current().startActivity(new Intent(run.current(), ScanTestActivity.class));
        run.settle();

        // The scanner test must list the expiration field as 281231 together with its date,
        // 2028-12-31.
        run.scan("0104012345678901172812311012345");

        assertTrue(run.visibleText(), run.visibleText().contains("EXPIRATION_DATE: '281231' (2028-12-31)"));
    }

    @Test
    public void whatsNewShowsTheNewFeatures() {
        AppRun run = option(menu(), R.id.action_whats_new);

        assertTrue(run.visibleText(), run.visibleText().contains(run.current().getString(R.string.whatsnew_notification_center)));
    }

    @Test
    public void onboardingTurnsItsSlidesWithNextAndPrevious() {
        // Onboarding starts with previous hidden. Next moves both pagers to 1, and previous brings
        // both back to 0 and hides itself again.
        AppRun run = option(menu(), R.id.action_onboarding);
        ViewPager slides = run.current().findViewById(R.id.slide_pager);
        ViewPager sections = run.current().findViewById(R.id.section_pager);
        assertFalse(run.current().findViewById(R.id.previous_button).isShown());

        run.clickView(R.id.next_button);
        assertEquals(1, slides.getCurrentItem());
        assertEquals(1, sections.getCurrentItem());
        run.clickView(R.id.previous_button);

        assertEquals(0, slides.getCurrentItem());
        assertEquals(0, sections.getCurrentItem());
        assertFalse(run.current().findViewById(R.id.previous_button).isShown());
    }

    @Test
    public void theLogViewerShowsTheAppsLog() {
        AppRun run = menu();
        run.current().startActivity(new Intent(run.current(), LogActivity.class));
        run.settle();

        CharSequence log = ((TextView) run.current().findViewById(R.id.log_value)).getText();
        // By this point the app's log holds the MA:notificationCenter:update entry, which the
        // viewer must show.
        assertTrue(log.toString(), log.toString().contains("MA:notificationCenter:update"));
    }

    @Test
    public void theCrashScreenRestartsTheApp() {
        AppRun run = menu();
        run.current().startActivity(new Intent(run.current(), CrashHandlerActivity.class));
        run.settle();
        assertEquals(CrashHandlerActivity.class, run.current().getClass());

        // The crash screen's negative button restarts the app into the menu.
        run.current().findViewById(R.id.negative_button).performClick();
        run.settle();

        assertEquals(MenuActivity.class, run.current().getClass());
    }
}
