/*
 * Runs under Robolectric with a plain Application. Each test starts the stub backend on ERP and
 * stops it afterwards. One test logs in, sends an intake of 5 pieces through ErpBatchSender and
 * reads the stock back with LoadWarehouseStatusErpCommand. The other sends without logging in and
 * expects an AuthException.
 */
package app.batch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.api.errors.StubBackend;
import app.batch3.BatchRepository;
import app.storage.SyncConfig;
import app.warehouse.LoadWarehouseStatusErpCommand;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;
import sk.seldanex.sklad.data.exceptions.AuthException;
import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.Price;
import sk.seldanex.sklad.model.Product;
import sk.seldanex.sklad.model.ScannedItem;
import sk.seldanex.sklad.model.WarehouseStatusData;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.model.enums.ELotLevel;
import sk.seldanex.sklad.model.enums.EProductStatus;

/** A free ERP batch sent to the server moves its stock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatchSendTest {
    private StubBackend backend;
    private ErpBatchSender sender;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(SyncConfig.ERP_API);
        // The sender's repository calls all return null. The immediate scheduler keeps the work on
        // the test thread.
        sender = new ErpBatchSender(backend.services.createBatchService(backend.retrofit),
                StubBackend.quiet(BatchRepository.class, null), Schedulers.immediate(), backend.erp());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** An intake of 5 pieces of green tea to place A-01 of the main warehouse. */
    static BatchSubject intake() {
        // Material "1004", whose EAN equals the scanned code.
        Product tea = new Product("1004", "Čaj zelený", true, 1, "ks", "2001004000018", 0.05, 0.03, "kg", ELotLevel.NO_LOT,
                null, null, new Price(0.9, "EUR"), new Price(1.59, "EUR"), null, "demo");
        // The lookup returns the tea for any code.
        ScannedItem item = new ScannedItem("2001004000018", it -> List.of(tea));
        item.setAmount(5);
        item.setWarehousePlace("A-01");
        // Warehouse 1, the same warehouse that stock() queries.
        BatchSubject batch = BatchSubject.create(new Batch("Príjem čaju", EBatchDirection.IN, EDocType.BezDokladu, 1, -1, "demo"));
        batch.setItems(List.of(item));
        return batch;
    }

    private double stock(String mat) {
        List<WarehouseStatusData> status = new LoadWarehouseStatusErpCommand(backend.services.createWarehouseService(backend.retrofit),
                Schedulers.immediate(), backend.erp()).loadStatuses(EProductStatus.ALL, new Integer[] {1}, null).toBlocking().value();
        // Adds the amounts of all rows for the material; with no rows the sum is 0.
        return status.stream().filter(s -> s.getMat().equals(mat)).mapToDouble(WarehouseStatusData::getAmount).sum();
    }

    @Test
    public void sentIntakeIsBookedIntoTheWarehouse() {
        backend.login("demo", "demo");

        assertTrue(sender.runWithBatch(Robolectric.setupActivity(Activity.class), intake()).toBlocking().value());

        // The whole sum must be 5, so the check holds only if warehouse 1 has none of 1004 before
        // the send.
        assertEquals(5, stock("1004"), 0);
    }

    @Test
    public void nothingIsSentWhenNobodyIsLoggedIn() {
        // Nobody has logged in, so the first error is taken instead of a value.
        Throwable error = sender.runWithBatch(Robolectric.setupActivity(Activity.class), intake()).test()
                .awaitTerminalEvent().getOnErrorEvents().get(0);

        assertEquals("Not logged in", error.getMessage());
        assertTrue(error instanceof AuthException);
    }
}
