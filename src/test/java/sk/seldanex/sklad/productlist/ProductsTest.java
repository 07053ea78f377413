/*
 * Tests the product catalogue on both backends through the UI: search on the list, the detail
 * screen, and create, edit and delete, each checked against the stub server's product map.
 * products, type and row are package-level helpers that ProductRulesTest also uses. products signs
 * in and opens the list, type sets a field and settles, and row finds a list row by its text and
 * taps or long-presses it. The last two tests run the product sync from the sync tab of the
 * settings on ERP. One of them first stops the server and then restarts it on the same port.
 */
package sk.seldanex.sklad.productlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.storage.SyncConfig;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.CreateProductActivity;
import sk.seldanex.sklad.testing.AppRun;
import sk.seldanex.sklad.testing.ManifestApp;
import sk.seldanex.sklad.testing.MenuRun;
import sk.seldanex.sklad.testing.StubServerCase;

import stub.server.StubServer;

/** Jobs 24, 25 and 26: the catalogue synced at sign-in, searched, shown, created, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
public class ProductsTest extends StubServerCase {
    @Before
    public void setUp() {
        // The user has let the app use the camera, so the product form opens without asking.
        shadowOf(AppRun.application()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Signs in on the backend and opens the product list from the menu. */
    static AppRun products(StubServer server, SyncConfig backend, String user, String password) {
        AppRun run = MenuRun.signIn(server.url(), backend, user, password);
        // Opening the list goes through the menu entry with the product screen's title; the helper
        // fails at once if that entry is missing.
        assertTrue(MenuRun.open(run, R.string.activity_products_title));
        assertEquals(ProductListActivity.class, run.current().getClass());
        return run;
    }

    static void type(AppRun run, int id, String text) {
        ((EditText) run.current().findViewById(id)).setText(text);
        // Settling after setText lets changes such as the search filter take effect before the
        // caller reads the screen.
        run.settle();
    }

    /** The product row showing the text, tapped (or long-pressed) as a user does. */
    static void row(AppRun run, String text, boolean longPress) {
        RecyclerView list = run.current().findViewById(R.id.product_list);
        // The view holding the text may sit deep inside the row layout.
        View view = AppRun.find(list, text);
        // Climbing to the direct child of the RecyclerView reaches the row item that receives the
        // tap or long press.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        run.settle();
    }

    @Test
    public void theCatalogueSyncedAtSignInIsSearchedOnApi2() {
        AppRun run = products(server, SyncConfig.API2, "demo", "demo");

        // The search kava, with no accent, finds Káva zrnková 1 kg and filters out the water.
        type(run, R.id.search_field, "kava");

        assertTrue(run.visibleText(), run.visibleText().contains("Káva zrnková 1 kg"));
        assertFalse(run.visibleText(), run.visibleText().contains("Minerálna voda"));
    }

    @Test
    public void theCatalogueSyncedAtSignInIsSearchedOnErp() {
        AppRun run = products(server, SyncConfig.ERP_API, "skladnik", "sklad2024");

        // On ERP the search by code 1001 finds the water and excludes the coffee.
        type(run, R.id.search_field, "1001");

        assertTrue(run.visibleText(), run.visibleText().contains("Minerálna voda 1,5 l"));
        assertFalse(run.visibleText(), run.visibleText().contains("Káva"));
    }

    @Test
    public void aTappedProductShowsItsDetailWithPackages() {
        AppRun run = products(server, SyncConfig.API2, "demo", "demo");
        type(run, R.id.search_field, "1001");

        row(run, "Minerálna voda 1,5 l", false);

        assertEquals(ProductDetailActivity.class, run.current().getClass());
        String shown = run.visibleText();
        assertTrue(shown, shown.contains("Minerálna voda 1,5 l"));
        // Besides the name, the detail shows barcode 2001001000066.
        assertTrue(shown, shown.contains("2001001000066"));
    }

    @Test
    public void aCreatedProductReachesTheServerAndTheListSyncs() {
        AppRun run = products(server, SyncConfig.API2, "demo", "demo");

        run.clickView(R.id.add_product);
        assertEquals(CreateProductActivity.class, run.current().getClass());
        type(run, R.id.add_prod_mat, "2001");
        type(run, R.id.add_prod_name, "Čaj zelený 20 ks");
        type(run, R.id.add_prod_unit, "ks");
        // Saving closes the form back to the list and runs a sync, which the synchronised message
        // reports.
        run.clickView(R.id.save_product);

        assertEquals(ProductListActivity.class, run.current().getClass());
        // The stub keeps products in a map keyed by code, so the new entry is looked up under
        // 2001.
        assertEquals("Čaj zelený 20 ks", server.products().get("2001").get("name").getAsString());
        assertTrue(run.visibleText(), run.visibleText().contains("The products were synchronised."));
    }

    @Test
    public void anEditedProductReachesTheServer() {
        AppRun run = products(server, SyncConfig.API2, "demo", "demo");
        type(run, R.id.search_field, "1001");
        row(run, "Minerálna voda 1,5 l", false);

        run.clickView(R.id.product_edit_button);
        type(run, R.id.add_prod_name, "Minerálna voda 2 l");
        run.clickView(R.id.save_product);

        // The edit is sent under the same code, 1001, and replaces the name.
        assertEquals("Minerálna voda 2 l", server.products().get("1001").get("name").getAsString());
    }

    @Test
    public void aProductDeletedFromTheListIsGoneOnTheServer() {
        AppRun run = products(server, SyncConfig.API2, "demo", "demo");
        type(run, R.id.search_field, "1001");

        // A long press opens the delete dialog, and its positive button confirms the delete.
        row(run, "Minerálna voda 1,5 l", true);
        ((AlertDialog) run.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.settle();

        assertFalse(server.products().containsKey("1001"));
        // The deleted row is also gone from the list on the device.
        assertFalse(run.visibleText(), run.visibleText().contains("Minerálna voda 1,5 l"));
    }

    /** Signs in on ERP and opens the sync tab of the settings. */
    private AppRun syncSettings() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.ERP_API, "skladnik", "sklad2024");
        // The settings open through the options item, and the bottom navigation then switches to
        // the sync tab.
        run.current().onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        run.settle();
        ((BottomNavigationView) run.current().findViewById(R.id.settings_bottom_navigation))
                .setSelectedItemId(R.id.navigation_sync_settings);
        run.settle();
        return run;
    }

    @Test
    public void theCatalogueIsSyncedFromTheSettingsOnErp() {
        AppRun run = syncSettings();

        run.clickView(R.id.settings__sync_products);

        assertTrue(run.visibleText(), run.visibleText().contains("The products were synchronised."));
    }

    @Test
    public void theCatalogueSyncsAgainAfterASyncFailedWhileTheServerWasDown() throws Exception {
        AppRun run = syncSettings();
        // The port is kept so that the restarted stub answers at the address the app already uses.
        int port = server.port();
        server.stop();
        run.clickView(R.id.settings__sync_products);
        // While the server is down, the success message must not appear.
        assertFalse(run.visibleText(), run.visibleText().contains("The products were synchronised."));

        // The inherited server field is reassigned so that it refers to the running instance.
        server = StubServer.start(port);
        run.clickView(R.id.settings__sync_products);

        assertTrue(run.visibleText(), run.visibleText().contains("The products were synchronised."));
    }
}
