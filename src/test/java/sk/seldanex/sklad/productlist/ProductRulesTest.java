/*
 * Covers the rules around the product list: what each backend allows, the create form's required
 * name, a search with no matches, a failed delete, the picker's result and the warehouse places in
 * the detail. Every test starts from ProductsTest.products, and ProductsTest.type and
 * ProductsTest.row do the typing and the taps. setUp grants the camera before each test.
 */
package sk.seldanex.sklad.productlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.storage.SyncConfig;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.CreateProductActivity;
import sk.seldanex.sklad.testing.AppRun;
import sk.seldanex.sklad.testing.ManifestApp;
import sk.seldanex.sklad.testing.StubServerCase;

/** The rules the product jobs rest on: what each backend allows, the form's checks, search and server errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
public class ProductRulesTest extends StubServerCase {
    @Before
    public void setUp() {
        shadowOf(AppRun.application()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void onErpProductsCanBeNeitherAddedNorDeleted() {
        // On ERP the run signs in as skladnik.
        AppRun run = ProductsTest.products(server, SyncConfig.ERP_API, "skladnik", "sklad2024");
        ProductsTest.type(run, R.id.search_field, "1001");

        // The add button is hidden on ERP.
        assertFalse(run.current().findViewById(R.id.add_product).isShown());
        ProductsTest.row(run, "Minerálna voda 1,5 l", true);
        // A long press, which on API2 opens the delete dialog, opens no dialog on ERP.
        assertNull(run.dialog());
    }

    @Test
    public void aProductWithoutANameIsRefusedAndNotSent() {
        AppRun run = ProductsTest.products(server, SyncConfig.API2, "demo", "demo");
        run.current().findViewById(R.id.add_product).performClick();
        run.settle();

        // The code and unit are filled in, but the name is left empty.
        ProductsTest.type(run, R.id.add_prod_mat, "2001");
        ProductsTest.type(run, R.id.add_prod_unit, "ks");
        run.current().findViewById(R.id.save_product).performClick();
        run.settle();

        assertEquals(CreateProductActivity.class, run.current().getClass());
        assertTrue(run.visibleText(), run.visibleText().contains("Enter the product name."));
        // The form stays open with its message, and the stub never received product 2001.
        assertFalse(server.products().containsKey("2001"));
    }

    @Test
    public void aSearchWithoutMatchesSaysSo() {
        AppRun run = ProductsTest.products(server, SyncConfig.API2, "demo", "demo");

        ProductsTest.type(run, R.id.search_field, "čokoláda");

        assertTrue(run.visibleText(), run.visibleText().contains("No product matches the search."));
    }

    @Test
    public void aDeleteTheServerCannotTakeKeepsTheProduct() {
        AppRun run = ProductsTest.products(server, SyncConfig.API2, "demo", "demo");
        ProductsTest.type(run, R.id.search_field, "1001");
        // The server stops after the list is loaded, so only the delete request fails.
        server.stop();

        ProductsTest.row(run, "Minerálna voda 1,5 l", true);
        ((AlertDialog) run.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.settle();

        assertTrue(run.visibleText(), run.visibleText().contains("The product could not be deleted."));
        // The row stays in the list after the failed delete.
        assertTrue(run.visibleText(), run.visibleText().contains("Minerálna voda 1,5 l"));
    }

    @Test
    public void aPickedProductIsHandedBackToTheCaller() {
        AppRun run = ProductsTest.products(server, SyncConfig.API2, "demo", "demo");
        // Starting the picker for a result, with request code 1, makes its shadow record the
        // result code and intent.
        run.current().startActivityForResult(ProductPickerDialogActivity.Companion.createIntent(run.current()), 1);
        run.settle();
        Activity picker = run.current();
        assertEquals(ProductPickerDialogActivity.class, picker.getClass());

        // In the picker a plain tap chooses the product.
        ProductsTest.row(run, "Cukor kryštálový 1 kg", false);

        // The picker finishes itself, and its result intent carries the picked product, read back
        // through getProductExtra as code 1005.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("1005", ProductPickerDialogActivity.Companion
                .getProductExtra(shadowOf(picker).getResultIntent()).getMat());
    }

    @Test
    public void onErpTheDetailListsThePlacesHoldingTheProduct() {
        AppRun run = ProductsTest.products(server, SyncConfig.ERP_API, "skladnik", "sklad2024");
        ProductsTest.type(run, R.id.search_field, "1001");
        ProductsTest.row(run, "Minerálna voda 1,5 l", false);

        run.current().findViewById(R.id.product_show_places).performClick();
        run.settle();

        // Each place is shown as the location, then the warehouse number and name, the product,
        // and the stock with its unit, one per line.
        assertTrue(run.visibleText(), run.visibleText().contains("A-01\n1 - Hlavný sklad\nMinerálna voda 1,5 l\n240 ks"));
    }

    @Test
    public void onApi2TheDetailOffersNoPlaces() {
        AppRun run = ProductsTest.products(server, SyncConfig.API2, "demo", "demo");
        ProductsTest.type(run, R.id.search_field, "1001");
        ProductsTest.row(run, "Minerálna voda 1,5 l", false);

        // On API2 the places button is not shown at all.
        assertFalse(run.current().findViewById(R.id.product_show_places).isShown());
    }
}
