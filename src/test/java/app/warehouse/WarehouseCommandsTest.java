/*
 * Loads stock status through the ERP and API2 warehouse commands and checks the amounts against
 * the stub's stock. amount adds up the rows for a material, so the checks hold whether a material
 * comes back as one row or as several.
 */
package app.warehouse;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.WarehouseApi;
import app.api.errors.StubBackend;
import app.storage.SyncConfig;
import rx.schedulers.Schedulers;
import sk.seldanex.sklad.model.WarehouseStatusData;
import sk.seldanex.sklad.model.enums.EProductStatus;

/** Stock status on either backend is the stub server's stock of the asked warehouses. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WarehouseCommandsTest {
    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Sums getAmount over every row with the material and gives 0 when there is none. It is
     * package-visible, so other tests in this package can use it.
     */
    static double amount(List<WarehouseStatusData> status, String mat) {
        return status.stream().filter(s -> s.getMat().equals(mat)).mapToDouble(WarehouseStatusData::getAmount).sum();
    }

    @Test
    public void erpStatusSumsTheStockOfTheAskedWarehouses() throws Exception {
        backend = StubBackend.start(SyncConfig.ERP_API);
        backend.login("demo", "demo");

        // The ERP command gets its service from backend.services and backend.retrofit, not from
        // backend.api.
        List<WarehouseStatusData> status = new LoadWarehouseStatusErpCommand(backend.services.createWarehouseService(backend.retrofit),
                Schedulers.immediate(), backend.erp()).loadStatuses(EProductStatus.AVAILABLE, new Integer[] {1, 2}, null)
                .toBlocking().value();

        // 270 is the total across both requested warehouses, 1 and 2, under the AVAILABLE filter.
        assertEquals(270, amount(status, "1001"), 0);
        assertEquals(40, amount(status, "1012"), 0);
        // This reads the first row, so the check also depends on the order of the returned list.
        assertEquals("Minerálna voda 1,5 l", status.get(0).getName());
    }

    @Test
    public void api2StatusListsTheStockByLot() throws Exception {
        backend = StubBackend.start(SyncConfig.API2);
        backend.login("demo", "demo");

        List<WarehouseStatusData> status = new LoadWarehouseStatusCommand(backend.api(WarehouseApi.class),
                Schedulers.immediate(), backend.api2()).loadStatuses(EProductStatus.ALL, new Integer[] {1}, null)
                .toBlocking().value();

        // Material 1002 comes back as two rows in warehouse 1, one per lot, and they add up to 84.
        assertEquals(84, amount(status, "1002"), 0);
        assertEquals(2, status.stream().filter(s -> s.getMat().equals("1002")).count());
        // amount gives 0 both when 1004 is listed with nothing and when it is not listed at all.
        assertEquals(0, amount(status, "1004"), 0);
    }
}
