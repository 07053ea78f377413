/*
 * Checks the refusals around the production, internal-order and requisition screens, reusing
 * ProductionJobsTest's sign-in and scan-entry helpers on the ERP backend. One test shows that a
 * user without the features neither sees the menu items nor can open the production list by
 * intent. The others feed bad input or a stopped server into the screens. They check the message
 * shown and what was or was not stored or sent.
 */
package sk.seldanex.sklad.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.storage.SyncConfig;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.manufacturelist.ManufactureListActivity;
import sk.seldanex.sklad.manufacturelist.ScanManufactureActivity;
import sk.seldanex.sklad.menu.MenuActivity;
import sk.seldanex.sklad.testing.AppRun;
import sk.seldanex.sklad.testing.ManifestApp;
import sk.seldanex.sklad.testing.StubServerCase;

/**
 * The server's feature set gates the production, internal-order and requisition screens, and the
 * production scan screen refuses what it can't store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class, qualifiers = "w400dp-h1600dp")
public class ProductionRulesTest extends StubServerCase {
    /** skladnik's features lack VP, ProductionOuttake, InternalOrders and Requisitions. */
    @Test
    public void aUserWithoutTheFeaturesSeesNoItemsAndIsTurnedBack() {
        AppRun run = ProductionJobsTest.menu(server, SyncConfig.ERP_API, "skladnik", "sklad2024");
        String menu = run.visibleText();
        // Each of the four labels is checked on its own, with the menu text as the failure
        // message.
        for (String item : new String[] {"Production intake", "Production outtake", "Internal orders", "Requisitions"}) {
            assertFalse(menu, menu.contains(item));
        }

        // Starting the list by intent skips the menu, so only the screen's own feature check can
        // send the user back.
        run.current().startActivity(ManufactureListActivity.Companion.createIntent(run.current()));
        run.settle();

        assertEquals(MenuActivity.class, run.current().getClass());
    }

    @Test
    public void anUnknownProductIsRefusedAndNothingIsStored() {
        AppRun run = ProductionJobsTest.menu(server, SyncConfig.ERP_API, "demo", "demo").click("Production intake");
        // 999999 is not in the stub catalogue.
        ProductionJobsTest.scanEntry(run, "PO-4711", "999999");

        assertEquals(ScanManufactureActivity.class, run.current().getClass());
        assertTrue(run.visibleText(), run.visibleText().contains("The code is not valid."));
        // Going back to the list shows no po-4711 batch, so the refused code left no order behind
        // either.
        run.back();
        assertFalse(run.visibleText(), run.visibleText().contains("po-4711"));
    }

    @Test
    public void anEntryWithoutAnOrderIsRefused() {
        AppRun run = ProductionJobsTest.menu(server, SyncConfig.ERP_API, "demo", "demo").click("Production intake");
        // A single space as the order name counts as no order at all.
        ProductionJobsTest.scanEntry(run, " ", ProductionJobsTest.WATER);

        assertEquals(ScanManufactureActivity.class, run.current().getClass());
        assertTrue(run.visibleText(), run.visibleText().contains("Scan a code first."));
    }

    @Test
    public void aProductionSendTheServerCannotTakeShowsTheErrorAndKeepsTheEntry() {
        AppRun run = ProductionJobsTest.menu(server, SyncConfig.ERP_API, "demo", "demo").click("Production intake");
        ProductionJobsTest.scanEntry(run, "PO-4711", ProductionJobsTest.WATER);
        // The server stops after the entry is stored on the device, so only the send fails.
        server.stop();

        run.current().onOptionsItemSelected(new RoboMenuItem(R.id.action_send_manufacture));
        run.settle().current().findViewById(R.id.submit_button).performClick();
        run.settle();

        assertTrue(run.visibleText(), run.visibleText().contains("The production batches could not be sent."));
        // After the failed send, the batch is still listed under its lowercased name.
        assertTrue(run.visibleText(), run.visibleText().contains("po-4711"));
    }

    @Test
    public void anEmptyRequisitionIsNotSent() {
        AppRun run = ProductionJobsTest.menu(server, SyncConfig.ERP_API, "demo", "demo").click("Requisitions");

        // Sending is tried with nothing scanned, and the dialog is confirmed so that the empty
        // check is reached.
        run.current().onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        run.settle();
        ((AlertDialog) run.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.settle();

        // The refusal comes as a toast, and the server receives no batch.
        assertEquals("The requisition is empty.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.batches().size());
    }

    @Test
    public void generatingOverItemsHiddenBySearchAsksFirst() {
        AppRun run = ProductionJobsTest.menu(server, SyncConfig.ERP_API, "demo", "demo").click("Requisitions");
        run.scan(ProductionJobsTest.WATER);
        ((EditText) run.current().findViewById(R.id.input_amount)).setText("4");
        run.current().findViewById(R.id.input_submit).performClick();
        ((EditText) run.settle().current().findViewById(R.id.search_field)).setText("kava");
        run.settle();

        run.current().onOptionsItemSelected(new RoboMenuItem(R.id.action_generate));
        run.settle();

        // With items hidden by the search, generating asks this question first; the test checks
        // only that the question appears.
        assertTrue(run.visibleText(), run.visibleText().contains("Generate a requisition from the stock of a warehouse?"));
    }
}
