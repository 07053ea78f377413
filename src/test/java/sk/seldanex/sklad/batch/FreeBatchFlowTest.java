/*
 * Drives the intake and transfer screens through AppRun after signing in through MenuRun against
 * the stub server that StubServerCase provides. The helpers createIntake, scanAndConfirm and
 * tapRow chain taps, scans and settle calls. Each test then checks the batch JSON the server
 * received through server.batches(), what the screens show, or what was shared outside the app.
 */
package sk.seldanex.sklad.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.nio.charset.StandardCharsets;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.storage.SyncConfig;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BatchListActivity;
import sk.seldanex.sklad.activity.InputDialog;
import sk.seldanex.sklad.testing.AppRun;
import sk.seldanex.sklad.testing.ManifestApp;
import sk.seldanex.sklad.testing.MenuRun;
import sk.seldanex.sklad.testing.StubServerCase;
import sk.seldanex.sklad.ui.TextInput;

/** Jobs 7 and 8: a free batch created, scanned, sent and exported through the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
public class FreeBatchFlowTest extends StubServerCase {
    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the files folder of the first test's app in a static cache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so it is opened by reflection, and get(null) reads the static
        // value. Clearing it makes FileProvider resolve paths for this test's app.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Opens the intake dialog from the menu, names the batch and opens its scan screen. */
    static void createIntake(AppRun run, String name) {
        run.click("Intake");
        ((EditText) run.current().findViewById(R.id.batch_name).findViewById(R.id.text_input)).setText(name);
        run.current().findViewById(R.id.submit_button).performClick();
        // settle lets the scan screen come up before the caller goes on.
        run.settle();
    }

    /** Scans a code and confirms the amount the InputDialog offers. */
    static void scanAndConfirm(AppRun run, String code) {
        run.scan(code);
        // Using visibleText as the message shows what was on screen if the amount dialog did not
        // open.
        assertEquals(run.visibleText(), InputDialog.class, run.current().getClass());
        run.click("OK");
    }

    @Test
    public void anIntakeOfAnEanAndAGs1LotItemIsSentOnApi2() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.API2, "demo", "demo");
        createIntake(run, "Príjem");
        scanAndConfirm(run, "2001004000018");
        // This GS1 code is expected to give product 1002 with lot L42 and expiry 2027-12-31 on the
        // server.
        scanAndConfirm(run, "010200100200001017271231" + "10L42");
        assertEquals(ScanBatchActivity.class, run.current().getClass());
        assertTrue(run.visibleText(), run.visibleText().contains("(2 items)"));

        run.click("Send");
        // OK confirms the send.
        run.click("OK");

        assertEquals(1, server.batches().size());
        JsonObject batch = server.batches().get(0);
        // An intake is sent with direction "I".
        assertEquals("I", batch.getAsJsonObject("batch_settings").get("direction").getAsString());
        JsonArray items = batch.getAsJsonArray("batch_items");
        assertEquals(2, items.size());
        // The first item is expected to be the GS1 scan, which carries the lot and the expiry
        // date.
        JsonObject juice = items.get(0).getAsJsonObject();
        assertEquals("1002", juice.get("product_code").getAsString());
        assertEquals("L42", juice.get("lot").getAsString());
        assertEquals("2027-12-31", juice.get("date_exp").getAsString());
    }

    @Test
    public void aLotItemScannedByItsEanAsksForTheLotAndSendsIt() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.API2, "demo", "demo");
        createIntake(run, "Príjem");
        run.scan("2001003000019");
        // Scanning this EAN opens the lot dialog, found by its title in the visible text.
        assertTrue(run.visibleText(), run.visibleText().contains(run.current().getString(R.string.product__lot_level__title)));
        ((TextInput) run.dialog().findViewById(R.id.lot_input)).setValue("K77");
        run.dialog().findViewById(R.id.submit).performClick();
        run.settle();
        assertEquals(run.visibleText(), InputDialog.class, run.current().getClass());
        run.click("OK");

        run.click("Send");
        run.click("OK");

        assertEquals(1, server.batches().size());
        JsonObject coffee = server.batches().get(0).getAsJsonArray("batch_items").get(0).getAsJsonObject();
        assertEquals("1003", coffee.get("product_code").getAsString());
        assertEquals("K77", coffee.get("lot").getAsString());
    }

    /** Turns the scan screen to the page, as a swipe does, and taps the row showing the text there. */
    static void tapRow(AppRun run, int page, String text) {
        ViewPager pager = run.current().findViewById(R.id.scan_document_pager);
        // With false the page changes without animation, so settle has no scroll to wait for.
        pager.setCurrentItem(page, false);
        run.settle();
        // Limits the click to that page's view, so the same text on another page is not the one
        // tapped.
        run.click(((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView(), text);
    }

    @Test
    public void aScannedRowOpensOneAmountDialogPerTapAlsoAfterSwipes() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.API2, "demo", "demo");
        createIntake(run, "Príjem");
        scanAndConfirm(run, "2001004000018");
        scanAndConfirm(run, "2001001000011");

        // Each round resets to page 0 and then turns to page 1, as a swipe would, and taps the row
        // again.
        for (int swipes = 0; swipes < 2; swipes++) {
            ((ViewPager) run.current().findViewById(R.id.scan_document_pager)).setCurrentItem(0, false);
            tapRow(run, 1, "Čaj zelený 20 x 1,5 g");
            assertEquals(run.visibleText(), InputDialog.class, run.current().getClass());
            // If one tap had opened two dialogs, a single back would leave an InputDialog on top
            // and the next check would fail.
            run.back();
            assertEquals(ScanBatchActivity.class, run.current().getClass());
        }
    }

    @Test
    public void theBatchListShowsEachBatchsWarehouseAndATransferFromSourceToTarget() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.API2, "demo", "demo");
        createIntake(run, "Príjem");
        run.back();
        // Going back from the scan screen reaches the batch list, which shows the batch's
        // warehouse.
        assertTrue(run.visibleText(), run.visibleText().contains("Intake\n1 - Hlavný sklad"));
        run.back();
        MenuRun.open(run, R.string.activity_presun_title);
        ((EditText) run.current().findViewById(R.id.batch_name).findViewById(R.id.text_input)).setText("Presun");
        // clickView returns the run, so back can be chained after it.
        run.clickView(R.id.submit_button).back();

        // The transfer's row shows its source and target warehouses joined by an arrow.
        assertTrue(run.visibleText(), run.visibleText().contains("1 - Hlavný sklad  --->  2 - Predajňa"));
    }

    @Test
    public void anIntakeIsSentOnErp() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo");
        createIntake(run, "Príjem");
        scanAndConfirm(run, "2001004000018");

        run.click("Send");
        run.click("OK");

        assertEquals(run.visibleText(), 1, server.batches().size());
        // After an ERP send, the app returns to the batch list.
        assertEquals(BatchListActivity.class, run.current().getClass());
    }

    @Test
    public void theExportSharesTheBatchAsCsv() throws Exception {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.API2, "demo", "demo");
        createIntake(run, "Príjem");
        scanAndConfirm(run, "2001004000018");

        // Calls the handler directly with a RoboMenuItem instead of opening the options menu.
        run.current().onOptionsItemSelected(new RoboMenuItem(R.id.action_export));
        run.settle();

        // Exactly one intent leaves the app, and the share intent is wrapped in its EXTRA_INTENT.
        assertEquals(run.visibleText(), 1, run.outside().size());
        Intent share = run.outside().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is expected to contain the batch name in lower case.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("príjem"));
        Uri csv = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Read without closing: Robolectric's close of the stream needs java.io opened to it.
        InputStream in = AppRun.application().getContentResolver().openInputStream(csv);
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("2001004000018"));
        // Exporting shares the CSV and sends nothing to the server.
        assertTrue(server.batches().isEmpty());
    }
}
