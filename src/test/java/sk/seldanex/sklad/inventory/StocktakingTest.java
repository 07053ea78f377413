/*
 * Runs stocktaking on the API2 backend through the screens. openCreateDialog reaches the
 * new-stocktaking dialog from the menu. openCounted sends a prepared count through MenuRun.send
 * and opens it from the list's sent tab. Tests then scan and enter amounts, generate and save a
 * difference, or delete, checking the current activity, visible text, toast and the server's
 * stocktakings map.
 */
package sk.seldanex.sklad.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.date.DateCalendar;
import app.storage.SyncConfig;
import rx.subjects.BatchSubject;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.InputDialog;
import sk.seldanex.sklad.batch.ScanBatchActivity;
import sk.seldanex.sklad.inventory.detail.InventoryDetailActivity;
import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.Price;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.model.enums.ELotLevel;
import sk.seldanex.sklad.testing.AppRun;
import sk.seldanex.sklad.testing.ManifestApp;
import sk.seldanex.sklad.testing.MenuRun;
import sk.seldanex.sklad.testing.StubServerCase;
import sk.seldanex.sklad.ui.TextInput;

/** Job 23: stocktaking on API2, from the menu, against the stub. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
public class StocktakingTest extends StubServerCase {
    private AppRun openCreateDialog() {
        // Each test signs in afresh; the class checks make a wrong menu entry fail here.
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.API2, "demo", "demo");
        assertTrue(MenuRun.open(run, R.string.activity_scan_title));
        assertEquals(InventoryListActivity.class, run.current().getClass());
        run.current().findViewById(R.id.inventory_new).performClick();
        run.settle();
        assertEquals(CreateInventoryDialogActivity.class, run.current().getClass());
        return run;
    }

    @Test
    public void aNewStocktakingIsCountedByScans() {
        AppRun run = openCreateDialog();

        ((TextInput) run.current().findViewById(R.id.batch_name_value)).setValue("Inventúra A");
        // A named stocktaking goes straight to scanning, which shows the warehouse being counted.
        run.current().findViewById(R.id.submit_button).performClick();
        run.settle();

        assertEquals(ScanBatchActivity.class, run.current().getClass());
        assertTrue(run.visibleText(), run.visibleText().contains("Warehouse: 1 - Hlavný sklad"));
        run.scan("2001001000011");

        assertEquals(InputDialog.class, run.current().getClass());
        // Scanning opens the amount dialog for the product. 200 times 1 per code gives the row
        // "200x 1ks = 200 ks" checked below.
        assertTrue(run.visibleText(), run.visibleText().contains("1001 - Minerálna voda 1,5 l"));
        ((EditText) run.current().findViewById(R.id.input_amount)).setText("200");
        ((EditText) run.current().findViewById(R.id.input_bc_amount)).setText("1");
        // A 600 ms real-time wait runs between filling the amounts and submitting.
        pause();
        run.current().findViewById(R.id.input_submit).performClick();
        run.settle();

        assertEquals(ScanBatchActivity.class, run.current().getClass());
        assertTrue(run.visibleText(), run.visibleText().contains("200x 1ks = 200 ks"));
    }

    @Test
    public void aStocktakingNeedsAName() {
        AppRun run = openCreateDialog();

        // Submitting with no name keeps the dialog open and shows the empty_name toast.
        run.current().findViewById(R.id.submit_button).performClick();
        run.settle();

        assertEquals(CreateInventoryDialogActivity.class, run.current().getClass());
        assertEquals(run.current().getString(R.string.empty_name), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends today's count of the main warehouse (200 bottles of water, 240 in stock) as the
     * counting screen does, and opens it from the remote list.
     */
    private AppRun openCounted() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.API2, "demo", "demo");
        // One water product is counted at 200 in place A-01, against the 240 in stock that the
        // method's comment gives.
        Product water = new Product("1001", "Minerálna voda 1,5 l", true, 1, "ks", "2001001000011", 1.5, 1.6, "kg",
                ELotLevel.NO_LOT, null, null, new Price(0.3, "EUR"), new Price(0.59, "EUR"), null, "demo");
        ScannedItem item = new ScannedItem("2001001000011", it -> List.of(water));
        item.setAmount(200);
        item.setWarehousePlace("A-01");
        Batch batch = new Batch("Inventúra", EBatchDirection.INVENTORY, EDocType.Inventura, 1, -1, "demo");
        batch.setDate(DateCalendar.newInstance());
        BatchSubject counted = BatchSubject.create(batch);
        counted.setItems(List.of(item));
        // The batch is sent before the list opens, so the sent tab already holds it.
        MenuRun.send(run, counted);
        MenuRun.open(run, R.string.activity_scan_title);
        run.click(run.current().getString(R.string.inventory__tab_sent));
        // The sent list is page 1 of the pager; its recycler view is reached through the fragment
        // the adapter returns.
        RecyclerView list = ((Fragment) ((FragmentPagerAdapter) ((ViewPager) run.current().findViewById(R.id.inventory_pager))
                .getAdapter()).getItem(1)).getView().findViewById(R.id.recycler_view);
        pause();
        // After the wait, the first row is clicked to open the stocktaking's detail.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        run.settle();
        assertEquals(InventoryDetailActivity.class, run.current().getClass());
        return run;
    }

    @Test
    public void aCountedStocktakingShowsItsDifferenceAndIsSaved() {
        AppRun run = openCounted();
        // Generating the difference asks for confirmation, accepted with the positive button. The
        // text is captured before saving, because saving leaves the detail screen.
        run.current().findViewById(R.id.inventory_detail_gen_diff_btn).performClick();
        run.settle();
        ((AlertDialog) run.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.settle();
        String diff = run.visibleText();
        run.current().findViewById(R.id.inventory_detail_save_diff_btn).performClick();
        run.settle();

        // 200 counted against 240 in stock gives -40. After saving, the server's map holds a
        // single value, 0.
        assertTrue(diff, diff.contains("Minerálna voda 1,5 l") && diff.contains("-40"));
        assertEquals(InventoryListActivity.class, run.current().getClass());
        assertEquals(List.of(0), List.copyOf(server.stocktakings().values()));
    }

    @Test
    public void aStocktakingIsDeleted() {
        AppRun run = openCounted();

        // Deleting returns to the list and leaves the server with no stocktakings.
        run.current().findViewById(R.id.inventory_detail_delete_btn).performClick();
        run.settle();

        assertEquals(InventoryListActivity.class, run.current().getClass());
        assertTrue(server.stocktakings().isEmpty());
    }

    /**
     * Sleeps 600 ms of real time. If interrupted, it restores the interrupt flag and the test
     * carries on.
     */
    private static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
