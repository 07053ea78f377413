/*
 * Sends a stocktaking count of 28 units of product 1001 to the API2 stub, then generates the
 * inventory difference, loads it, saves the stocktaking and reads the stock back. Every command
 * shares the one stub backend and runs on the immediate scheduler, so each toBlocking().value()
 * returns only after that step has finished. The steps run in this order so each one sees the
 * previous one's result: the difference is built from a count that is already sent, and the stock
 * is read after saving so it shows what saving booked.
 */
package app.stocktaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.BatchApi;
import api.InventoryApi;
import api.WarehouseApi;
import app.api.errors.StubBackend;
import app.batch2.SendBatchCommand;
import app.batch3.BatchRepository;
import app.date.DateCalendar;
import app.storage.SyncConfig;
import app.warehouse.LoadWarehouseStatusCommand;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;
import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.InventoryDiffItem;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.WarehouseStatusData;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.model.enums.ELotLevel;
import sk.seldanex.sklad.model.enums.EProductStatus;

/** A stocktaking counted in the shop: its difference to the stock, and saving it books the difference. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StocktakingCommandsTest {
    private StubBackend backend;

    @After
    public void tearDown() {
        // Stops the stub that the test started, so the next test starts its own.
        backend.stop();
    }

    private static double diff(List<InventoryDiffItem> items, String mat) {
        // Adds the diffAmount of every row with the given code. A code with no rows gives 0, and
        // several rows for one code are summed.
        return items.stream().filter(i -> i.getProductCode().equals(mat)).mapToDouble(InventoryDiffItem::getDiffAmount).sum();
    }

    @Test
    public void countedStockIsComparedAndTheDifferenceBooked() throws Exception {
        backend = StubBackend.start(SyncConfig.API2);
        backend.login("demo", "demo");
        DateCalendar date = DateCalendar.parse("2026-12-20");
        InventoryApi inventories = backend.api(InventoryApi.class);
        Product water = new Product("1001", "Minerálna voda", true, 1, "ks", "2001001000011", 1.6, 1.5, "kg", ELotLevel.NO_LOT,
                null, null, null, null, null, "demo");
        // The lookup ignores its argument and always resolves to the water product, so the scan
        // does not depend on a catalogue.
        ScannedItem counted = new ScannedItem("2001001000011", it -> List.of(water));
        counted.setAmount(28);
        // The 2 here is the same number that is later passed with the date to the generate, load
        // and save commands.
        Batch batch = new Batch("Inventúra", EBatchDirection.INVENTORY, EDocType.Inventura, 2, -1, "demo");
        batch.setDate(date);
        BatchSubject count = BatchSubject.create(batch);
        count.setItems(List.of(counted));
        // value() blocks until the send completes, so the count is on the stub before the
        // difference is generated.
        new SendBatchCommand(StubBackend.quiet(BatchRepository.class, null), Schedulers.immediate(), backend.api(BatchApi.class),
                backend.api2()).runWithBatch(Robolectric.setupActivity(Activity.class), count).toBlocking().value();

        assertTrue(new GenerateInventoryDiffCommand(inventories, Schedulers.immediate(), backend.api2()).handle(date, 2)
                .toBlocking().value());
        List<InventoryDiffItem> items = new LoadInventoryDiffCommand(inventories, Schedulers.immediate(), backend.api2())
                .loadDiff(date, 2).toBlocking().value();
        // With 28 counted, -2 implies a stock of 30 if the difference is counted minus stock.
        // Product 1010 was not counted, so its whole stock shows as -60.
        assertEquals(-2, diff(items, "1001"), 0);
        assertEquals(-60, diff(items, "1010"), 0);

        assertTrue(new SaveInventoryCommand(inventories, Schedulers.immediate(), backend.api2()).save(date, 2).toBlocking().value());
        List<WarehouseStatusData> stock = new LoadWarehouseStatusCommand(backend.api(WarehouseApi.class), Schedulers.immediate(),
                backend.api2()).loadStatuses(EProductStatus.ALL, new Integer[] {2}, null).toBlocking().value();
        // After saving, 1001 is the only material listed for warehouse 2, at the counted 28. The
        // uncounted 1010 no longer appears.
        assertEquals(List.of("1001"), stock.stream().map(WarehouseStatusData::getMat).toList());
        assertEquals(28, stock.get(0).getAmount(), 0);
    }
}
