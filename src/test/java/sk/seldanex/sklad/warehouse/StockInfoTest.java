/*
 * Checks the stock screens reached from the menu, each test against its own stub server: stock
 * status, stock movements, the warehouse list with its places and a place's content, and place
 * help. Each test signs in on API2 or ERP_API through MenuRun and opens a menu row by its string
 * title. It then asserts on the current activity and on AppRun.visibleText. That text lists shown
 * texts one per line from top to bottom, so "name\namount" means the amount sits just below the
 * name. Helpers build an intake batch and tap rows of the first shown list.
 */
package sk.seldanex.sklad.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.storage.SyncConfig;
import rx.subjects.BatchSubject;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.WarehouseMovementsActivity;
import sk.seldanex.sklad.activity.WarehouseStatusActivity;
import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.Price;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.model.enums.ELotLevel;
import sk.seldanex.sklad.places.PlaceHelpActivity;
import sk.seldanex.sklad.testing.AppRun;
import sk.seldanex.sklad.testing.ManifestApp;
import sk.seldanex.sklad.testing.MenuRun;
import sk.seldanex.sklad.testing.StubServerCase;
import sk.seldanex.sklad.warehouseplaces.WarehousePlaceDetailActivity;
import sk.seldanex.sklad.warehouseplaces.WarehousePlaceListActivity;

/** Jobs 18 to 22: stock status, movements, warehouses, places and place help, against the stub. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
public class StockInfoTest extends StubServerCase {
    @Test
    public void stockStatusShowsTheWarehouseStock() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.API2, "demo", "demo");

        assertTrue(MenuRun.open(run, R.string.activity_wh_status_title));

        assertEquals(WarehouseStatusActivity.class, run.current().getClass());
        String text = run.visibleText();
        assertTrue(text, text.contains("1 - Hlavný sklad") && text.contains("Minerálna voda 1,5 l\n240.00 ks"));
    }

    @Test
    public void aSentIntakeShowsInTheStatusAndTheMovements() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo");
        // Sends the intake before any stock screen opens, so status and movements are read after
        // the server has it; send fails the test unless the app's sender reports true.
        MenuRun.send(run, teaIntake());

        MenuRun.open(run, R.string.activity_wh_status_title);
        // The status text is taken before going back, because visibleText reads only the current
        // screen.
        String status = run.visibleText();
        run.back();
        MenuRun.open(run, R.string.activity_wh_movements_title);

        assertTrue(status, status.contains("Čaj zelený 20 x 1,5 g\n5.00 ks"));
        assertEquals(WarehouseMovementsActivity.class, run.current().getClass());
        assertTrue(run.visibleText(), run.visibleText().contains("Čaj zelený"));
    }

    @Test
    public void aWarehouseOpensItsPlacesAndAPlaceItsContent() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo");

        assertTrue(MenuRun.open(run, R.string.activity_warehouses_title));
        assertTrue(run.visibleText(), run.visibleText().contains("Predajňa"));
        // Row 0 of the warehouse list opens that warehouse's places; row 1 of the place list then
        // opens a place's detail.
        tapRow(run, 0);
        assertEquals(WarehousePlaceListActivity.class, run.current().getClass());
        assertTrue(run.visibleText(), run.visibleText().contains("A-02"));
        tapRow(run, 1);

        assertEquals(WarehousePlaceDetailActivity.class, run.current().getClass());
        assertTrue(run.visibleText(), run.visibleText().contains("L2612B"));
    }

    /**
     * Place help is started by no screen and no login grants its feature (PlacesHelp has no
     * server name), so the screen opened with its own intent stays empty and asks the server nothing.
     */
    @Test
    public void placeHelpShowsNoPlaceWithoutItsFeature() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.ERP_API, "demo", "demo");

        // Starts the screen from the menu activity with its own intent; settle then opens it as
        // the current activity.
        run.current().startActivity(PlaceHelpActivity.Companion.createIntent(run.current(), 1, null, null));
        run.settle();

        assertEquals(PlaceHelpActivity.class, run.current().getClass());
        assertFalse(run.visibleText(), run.visibleText().contains("A-01"));
    }

    @Test
    public void warehousesAreHiddenOnApi2WithoutTheirFeature() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.API2, "demo", "demo");

        // The movements row opening shows the menu is filled, so the missing warehouses row comes
        // from the backend's features and not from an empty menu.
        assertFalse(MenuRun.open(run, R.string.activity_warehouses_title));
        assertTrue(MenuRun.open(run, R.string.activity_wh_movements_title));
    }

    /** An intake of 5 pieces of green tea to place A-01 of the main warehouse. */
    private static BatchSubject teaIntake() {
        Product tea = new Product("1004", "Čaj zelený", true, 1, "ks", "2001004000018", 0.05, 0.03, "kg", ELotLevel.NO_LOT,
                null, null, new Price(0.9, "EUR"), new Price(1.59, "EUR"), null, "demo");
        // The item's lookup ignores its argument and always returns this one product.
        ScannedItem item = new ScannedItem("2001004000018", it -> List.of(tea));
        // These 5 pieces are what the status check expects to see as 5.00 ks under the product
        // name.
        item.setAmount(5);
        item.setWarehousePlace("A-01");
        BatchSubject batch = BatchSubject.create(new Batch("Príjem čaju", EBatchDirection.IN, EDocType.BezDokladu, 1, -1, "demo"));
        batch.setItems(List.of(item));
        return batch;
    }

    /**
     * Waits 600 ms as MenuRun.open does before a menu tap, then taps the row at position in the
     * first shown list and follows the app. The row must already be laid out, because the list is
     * not scrolled here.
     */
    private static void tapRow(AppRun run, int position) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        RecyclerView list = list(run.current().getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        run.settle();
    }

    /**
     * Depth-first search in child order for the first shown RecyclerView under view, returning
     * null when there is none.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
