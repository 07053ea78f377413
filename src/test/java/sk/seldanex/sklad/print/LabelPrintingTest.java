/*
 * Drives the label-printing screens of a signed-in app against the stub server, on both backends
 * where the flow is the same. Each test starts through overview, which signs in and opens the
 * label section from the menu. Sync tests press the sync button and read the status text. Print
 * tests scan a product, pass through the template editor, the print screen and the printer
 * chooser, and then read the bytes written into a temporary directory. That directory is passed on
 * through a system property that setUp sets and tearDown clears.
 */
package sk.seldanex.sklad.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.storage.SyncConfig;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.PrintActivity;
import sk.seldanex.sklad.activity.PrintTemplateEditActivity;
import sk.seldanex.sklad.testing.AppRun;
import sk.seldanex.sklad.testing.ManifestApp;
import sk.seldanex.sklad.testing.MenuRun;
import sk.seldanex.sklad.testing.StubServerCase;
import sk.seldanex.utils.zplprint.ZPLPrintActivity;

/** Jobs 27 and 28: label templates synced from the server, filled from a scanned product and printed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
public class LabelPrintingTest extends StubServerCase {
    /**
     * The directory is published as the zebra.printer.dir property, and printsScannedProduct reads
     * its first file as the printed label.
     */
    private File printerDir;

    @Before
    public void setUp() throws Exception {
        printerDir = Files.createTempDirectory("zebra").toFile();
        // The print test expects its output in this directory, so the property must be set before
        // any print flow runs.
        System.setProperty("zebra.printer.dir", printerDir.getPath());
        // A device with Bluetooth on, whose user has let the app look for printers.
        shadowOf(AppRun.application()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps a later test from writing into a directory this test
        // created.
        System.clearProperty("zebra.printer.dir");
    }

    /**
     * Signs in with the given backend and credentials and opens the label-print menu item. It
     * fails at once unless the label overview screen ends up in front, and returns the run resting
     * there.
     */
    private AppRun overview(SyncConfig backend, String user, String password) {
        AppRun run = MenuRun.signIn(server.url(), backend, user, password);
        assertTrue(MenuRun.open(run, R.string.settings_section_label_print));
        assertEquals(ZPLOverviewActivity.class, run.current().getClass());
        return run;
    }

    /**
     * Both backends expect the same result: after a sync the status reports success and a count of
     * two saved templates. The template list then shows the 70 x 40 mm template.
     */
    private void syncsTemplates(SyncConfig backend, String user, String password) {
        AppRun run = overview(backend, user, password);

        run.clickView(R.id.settings__zpl_sync);
        // Passing visibleText as the assertion message puts the whole screen text into the failure
        // report.
        assertTrue(run.visibleText(), run.visibleText().contains("The label templates were synchronised."));
        assertTrue(run.visibleText(), run.visibleText().contains("2 saved templates"));

        run.clickView(R.id.settings__zpl_item);
        assertTrue(run.visibleText(), run.visibleText().contains("Šarža 70 x 40 mm"));
    }

    @Test
    public void templatesSyncedFromTheLabelScreenAreKeptOnApi2() {
        syncsTemplates(SyncConfig.API2, "demo", "demo");
    }

    @Test
    public void templatesSyncedFromTheLabelScreenAreKeptOnErp() {
        syncsTemplates(SyncConfig.ERP_API, "skladnik", "sklad2024");
    }

    @Test
    public void aScannedProductIsFilledIntoATemplateAndPrintedOnApi2() throws Exception {
        printsScannedProduct(SyncConfig.API2, "demo", "demo");
    }

    @Test
    public void aScannedProductIsFilledIntoATemplateAndPrintedOnErp() throws Exception {
        printsScannedProduct(SyncConfig.ERP_API, "skladnik", "sklad2024");
    }

    private void printsScannedProduct(SyncConfig backend, String user, String password) throws Exception {
        AppRun run = overview(backend, user, password);
        // The print entry opens the template editor, where the product is scanned.
        run.clickView(R.id.settings__zpl_print);
        assertEquals(PrintTemplateEditActivity.class, run.current().getClass());

        run.scan("2001001000011");
        assertTrue(run.visibleText(), run.visibleText().contains("Minerálna voda 1,5 l"));
        run.clickView(R.id.print_btn);
        assertEquals(PrintActivity.class, run.current().getClass());
        // The print screen has its own print_btn, and pressing it opens the ZPL print activity.
        run.clickView(R.id.print_btn);
        assertEquals(ZPLPrintActivity.class, run.current().getClass());
        run.clickView(R.id.print_button);
        // The printer list fills asynchronously, so the test polls with run.until until a row
        // exists before it taps the first printer.
        RecyclerView printers = run.current().findViewById(R.id.printer_list);
        run.until(() -> printers.getChildCount() > 0);
        printers.getChildAt(0).performClick();
        // Picking a printer closes the ZPL screen; waiting for it to leave keeps the file from
        // being read before the label is written.
        run.until(() -> !(run.current() instanceof ZPLPrintActivity));

        assertEquals(PrintActivity.class, run.current().getClass());
        // The file is decoded as UTF-8 so that the accented product name can be matched.
        String printed = new String(Files.readAllBytes(printerDir.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        // ^FD ... ^FS is a ZPL field-data block, so these checks show that both the product name
        // and the code 1001 were put into template fields.
        assertTrue(printed, printed.contains("^FDMinerálna voda 1,5 l^FS"));
        assertTrue(printed, printed.contains("^FD1001^FS"));
    }

    @Test
    public void anUnknownCodeIsRefusedAndNothingCanBePrinted() {
        AppRun run = overview(SyncConfig.API2, "demo", "demo");
        run.clickView(R.id.settings__zpl_print);

        run.scan("9999999999999");

        assertTrue(run.visibleText(), run.visibleText().contains("The EAN is not valid."));
        // The print button stays disabled, so no print can be started from the editor after a
        // refused code.
        assertFalse(run.current().findViewById(R.id.print_btn).isEnabled());
    }

    @Test
    public void anAmountThatIsNoNumberIsFlaggedAndNothingIsPrinted() {
        AppRun run = overview(SyncConfig.API2, "demo", "demo");
        run.clickView(R.id.settings__zpl_print);
        run.scan("2001001000011");
        EditText amount = run.current().findViewById(R.id.print_template_amount);
        // An amount with a unit suffix is not a plain number.
        amount.setText("2 ks");

        run.clickView(R.id.print_btn);

        // The editor stays in front and the amount field carries the error, so the flow never
        // reached the print screen.
        assertEquals(PrintTemplateEditActivity.class, run.current().getClass());
        assertEquals("Invalid amount", String.valueOf(amount.getError()));
    }

    @Test
    public void aTemplateSyncWithoutTheServerShowsTheErrorAndKeepsTheTemplates() {
        AppRun run = overview(SyncConfig.API2, "demo", "demo");
        // The server is stopped after sign-in, so only the sync request fails.
        server.stop();

        run.clickView(R.id.settings__zpl_sync);

        assertTrue(run.visibleText(), run.visibleText().contains("The label templates could not be synchronised."));
        // The count still reads two, so the templates stored before the failed sync are kept.
        assertTrue(run.visibleText(), run.visibleText().contains("2 saved templates"));
    }
}
