/*
 * Looks up a lot in stock through LotResolver on two ERP stub servers, one that offers lot search
 * and one that does not. Each test starts its own backend and tearDown stops it.
 */
package app.draletra;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import alert.AlertBuilder;
import app.api.errors.StubBackend;
import app.storage.SyncConfig;
import rx.schedulers.Schedulers;
import sk.seldanex.sklad.model.LotObject;

/** Lots in stock are looked up only on a server that offers search_lot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotResolverTest {
    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    private LotResolver resolver() {
        // The resolver uses the backend's batch service and runs on Schedulers.immediate(), so
        // toBlocking reads the result at once.
        return new LotResolver(backend.services.createBatchService(backend.retrofit), Schedulers.immediate(), new AlertBuilder(),
                backend.erp());
    }

    @Test
    public void requestedLotIsFoundInTheStock() throws Exception {
        backend = StubBackend.start(SyncConfig.ERP_API);
        backend.login("demo", "demo");

        // The lot is requested as "l2612b" and found as "L2612B", so the lookup does not depend on
        // case and returns the server's spelling.
        LotObject lot = resolver().loadLot(backend.app, 0, 1, "1002", "l2612b").toBlocking().value();

        assertEquals("L2612B", lot.getLot());
        // The stock amount for this lot is expected to be exactly 36.
        assertEquals(36, lot.getAmount(), 0);
    }

    @Test
    public void serverWithoutLotSearchRefusesTheLookup() throws Exception {
        // This server is started by startErp("oauth") and not by SyncConfig.ERP_API, and per the
        // class comment it does not offer search_lot.
        backend = StubBackend.startErp("oauth");
        backend.login("demo", "demo");

        // If the lookup succeeded, get(0) would throw, because the list of errors would be empty.
        Throwable error = resolver().loadLot(backend.app, 0, 1, "1002", "L2612B").test().awaitTerminalEvent()
                .getOnErrorEvents().get(0);

        assertEquals(UnsupportedOperationException.class, error.getClass());
        // The exact class and message are checked, not just a subtype of
        // UnsupportedOperationException.
        assertEquals("Feature not supported", error.getMessage());
    }
}
