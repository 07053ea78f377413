/*
 * Runs the production-related menu jobs end to end on the stub server and checks the JSON batches
 * the server received. menu signs in and allows the camera. scanEntry names an order and enters a
 * product through the manual-entry dialog. sentProduction sends one such entry and returns its
 * settings object, so the intake and outtake tests only compare type and direction.
 * ProductionRulesTest reuses menu, scanEntry and WATER, so a change to their steps affects both
 * classes. Requisitions are checked on both backends because each uses different batch field
 * names.
 */
package sk.seldanex.sklad.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.storage.SyncConfig;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.ConsumptionActivity;
import sk.seldanex.sklad.internalorder.InternalOrdersActivity;
import sk.seldanex.sklad.menu.MenuActivity;
import sk.seldanex.sklad.testing.AppRun;
import sk.seldanex.sklad.testing.ManifestApp;
import sk.seldanex.sklad.testing.MenuRun;
import sk.seldanex.sklad.testing.StubServerCase;
import sk.seldanex.sklad.ui.TextInput;
import stub.server.StubServer;

/**
 * Jobs 13 to 17: production intake and outtake, internal orders, requisitions and consumption,
 * each opened from the menu of an app signed in against the stub. The tall screen shows the
 * whole menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class, qualifiers = "w400dp-h1600dp")
public class ProductionJobsTest extends StubServerCase {
    /** The base-unit barcode of mineral water (product 1001) in the stub's seed. */
    static final String WATER = "2001001000011";

    /** Signs in on the backend and rests on the menu; the camera is allowed. */
    static AppRun menu(StubServer server, SyncConfig backend, String user, String password) {
        AppRun run = MenuRun.signIn(server.url(), backend, user, password);
        // The permission is granted on the running application, so scan screens opened later find
        // it already allowed.
        shadowOf(AppRun.application()).grantPermissions("android.permission.CAMERA");
        return run;
    }

    /** Names the production order and enters the product on the scan screen, by hand. */
    static void scanEntry(AppRun run, String order, String code) {
        // The manual entry is reached by invoking the options item directly. settle lets its
        // dialog appear before the fields are looked up.
        run.current().onOptionsItemSelected(new RoboMenuItem(R.id.action_insert_manualy_manufacture));
        run.settle();
        ((TextInput) run.current().findViewById(R.id.vp_name)).setValue(order);
        // Each value is confirmed with its own set button, the order name first and the product
        // code second.
        run.current().findViewById(R.id.vp_name_set).performClick();
        ((TextInput) run.current().findViewById(R.id.vp_prod_code)).setValue(code);
        run.current().findViewById(R.id.vp_prod_code_set).performClick();
        // Settling after the code is confirmed lets the scan screen show the looked-up product
        // before callers read the screen.
        run.settle();
    }

    /**
     * Always signs in on ERP as demo, so both production tests share the ERP batch shape: settings
     * carry batch_name, type and direction, and items carry bc_id.
     */
    private JsonObject sentProduction(String menuItem) {
        AppRun run = menu(server, SyncConfig.ERP_API, "demo", "demo").click(menuItem);
        scanEntry(run, "PO-4711", WATER);
        assertTrue(run.visibleText(), run.visibleText().contains("Minerálna voda 1,5 l"));

        run.current().onOptionsItemSelected(new RoboMenuItem(R.id.action_send_manufacture));
        // settle returns the run, so the confirm dialog's submit button is looked up on the screen
        // now in front.
        run.settle().current().findViewById(R.id.submit_button).performClick();
        run.settle();

        assertTrue(run.visibleText(), run.visibleText().contains("The production batches were sent."));
        List<JsonObject> sent = server.batches();
        // One order with one scanned product must yield exactly one batch.
        assertEquals(1, sent.size());
        JsonObject item = sent.get(0).getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("1001", item.get("bc_id").getAsString());
        // The order typed as PO-4711 reaches the server as po-4711.
        assertEquals("po-4711", sent.get(0).getAsJsonObject("settings").get("batch_name").getAsString());
        return sent.get(0).getAsJsonObject("settings");
    }

    @Test
    public void productionIntakeReachesTheErpServerAsAProductionReceipt() {
        JsonObject settings = sentProduction("Production intake");

        // Intake is sent as type PV with direction P.
        assertEquals("PV", settings.get("type").getAsString());
        assertEquals("P", settings.get("direction").getAsString());
    }

    @Test
    public void productionOuttakeReachesTheErpServerAsAnIssueToProduction() {
        JsonObject settings = sentProduction("Production outtake");

        // Outtake is sent as type VV with direction V.
        assertEquals("VV", settings.get("type").getAsString());
        assertEquals("V", settings.get("direction").getAsString());
    }

    @Test
    public void aProductTypedAndSubmittedIsSentOnce() {
        AppRun run = menu(server, SyncConfig.ERP_API, "demo", "demo").click("Production intake");
        // This follows scanEntry up to the product code, then confirms with the dialog's
        // submit_button instead of vp_prod_code_set. The final assertion checks that this path
        // adds the item only once.
        run.current().onOptionsItemSelected(new RoboMenuItem(R.id.action_insert_manualy_manufacture));
        run.settle();
        ((TextInput) run.current().findViewById(R.id.vp_name)).setValue("PO-4711");
        run.current().findViewById(R.id.vp_name_set).performClick();
        ((TextInput) run.current().findViewById(R.id.vp_prod_code)).setValue(WATER);
        run.current().findViewById(R.id.submit_button).performClick();
        run.settle().current().onOptionsItemSelected(new RoboMenuItem(R.id.action_send_manufacture));
        run.settle().current().findViewById(R.id.submit_button).performClick();
        run.settle();

        // The first batch holds one item, not two.
        assertEquals(1, server.batches().get(0).getAsJsonArray("items").size());
    }

    @Test
    public void anInternalOrderIsScannedAndReachesTheErpServer() {
        AppRun run = menu(server, SyncConfig.ERP_API, "demo", "demo").click("Internal orders");
        // batch_new opens a dialog for the internal order's name, which submit_button confirms.
        run.current().findViewById(R.id.batch_new).performClick();
        run.settle();
        ((TextInput) run.current().findViewById(R.id.batch_name)).setValue("IO-7");
        run.current().findViewById(R.id.submit_button).performClick();
        run.settle();
        run.scan(WATER);
        // The scanned water is added with input_submit before the batch is sent.
        run.current().findViewById(R.id.input_submit).performClick();
        run.settle().current().onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        run.settle().current().findViewById(R.id.submit_button).performClick();
        run.settle();

        // After sending, the app returns to the internal-order list rather than the menu.
        assertEquals(InternalOrdersActivity.class, run.current().getClass());
        JsonObject sent = server.batches().get(0);
        assertEquals("io-7", sent.getAsJsonObject("settings").get("batch_name").getAsString());
        // Internal orders reach the server with the name lowercased and direction N.
        assertEquals("N", sent.getAsJsonObject("settings").get("direction").getAsString());
        assertEquals("1001", sent.getAsJsonArray("items").get(0).getAsJsonObject().get("bc_id").getAsString());
    }

    @Test
    public void aRequisitionWithItsAmountIsSentToTheChosenWarehouseOnErp() {
        JsonObject sent = sendRequisition(SyncConfig.ERP_API);

        // On ERP the requisition carries type zia, warehouse 1 and the amount exactly as entered.
        assertEquals("zia", sent.getAsJsonObject("settings").get("type").getAsString());
        assertEquals(1, sent.getAsJsonObject("settings").get("warehouse").getAsInt());
        assertEquals(4.0, sent.getAsJsonArray("items").get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
    }

    @Test
    public void aRequisitionWithItsAmountIsSentToTheChosenWarehouseOnApi2() {
        JsonObject sent = sendRequisition(SyncConfig.API2);

        // On API2 the same requisition uses batch_settings and batch_items, with id_warehouse,
        // product_code and amount_base_unit in place of the ERP names.
        assertEquals(1, sent.getAsJsonObject("batch_settings").get("id_warehouse").getAsInt());
        JsonObject item = sent.getAsJsonArray("batch_items").get(0).getAsJsonObject();
        assertEquals("1001", item.get("product_code").getAsString());
        assertEquals(4.0, item.get("amount_base_unit").getAsDouble(), 0);
    }

    /** Scans water, enters 4 pieces, sends to the first warehouse; returns what the server got. */
    private JsonObject sendRequisition(SyncConfig backend) {
        AppRun run = menu(server, backend, "demo", "demo").click("Requisitions");
        run.scan(WATER);
        ((EditText) run.current().findViewById(R.id.input_amount)).setText("4");
        run.current().findViewById(R.id.input_submit).performClick();
        run.settle();
        // The line shows the entered amount times the base unit's factor: 4 * 1 = 4 ks.
        assertTrue(run.visibleText(), run.visibleText().contains("4 * 1 = 4 ks"));

        run.current().onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        run.settle();
        ((AlertDialog) run.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.settle();

        // A sent requisition closes its screen and returns to the menu.
        assertEquals(MenuActivity.class, run.current().getClass());
        assertEquals(1, server.batches().size());
        return server.batches().get(0);
    }

    /**
     * No server grants Consumption (neither backend's feature names carry it) and the menu builds
     * no item for it, so the screen, opened with the intent the menu would build, turns back.
     */
    @Test
    public void consumptionTurnsBackToTheMenuWithoutItsFeature() {
        AppRun run = menu(server, SyncConfig.ERP_API, "demo", "demo");

        // The activity is started from the menu by intent, because no menu item exists to click.
        run.current().startActivity(ConsumptionActivity.companion.createIntent(run.current()));
        run.settle();

        assertEquals(MenuActivity.class, run.current().getClass());
    }
}
