/*
 * Checks that production intake and outtake batches sent through SendMultiBatchCommand reach a
 * StubBackend started in ERP mode, by reading the JSON bodies the stub server recorded. setUp
 * builds the command on the backend's batch service with Schedulers.immediate(), so submitBatches
 * completes on the calling thread and toBlocking can read its result directly. One test logs in
 * and expects both batches in the order they were submitted. The other skips the login and expects
 * an AuthException with nothing recorded.
 */
package app.batch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.api.errors.StubBackend;
import app.batch3.BatchRepository;
import app.storage.SyncConfig;
import rx.schedulers.Schedulers;
import rx.subjects.BatchSubject;
import sk.seldanex.sklad.data.exceptions.AuthException;
import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;

/**
 * Production intake (VP) and outtake lists send all their batches in one ERP request through
 * SendMultiBatchCommand; the server receives each with its type, direction, name and items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductionSendTest {
    private StubBackend backend;
    private SendMultiBatchCommand command;

    @Before
    public void setUp() throws Exception {
        // A fresh stub server for each test keeps the batches recorded by one test out of the
        // next.
        backend = StubBackend.start(SyncConfig.ERP_API);
        // The repository is a quiet proxy answering null, so nothing is stored locally and only
        // the server side is checked.
        command = new SendMultiBatchCommand(backend.services.createBatchService(backend.retrofit),
                StubBackend.quiet(BatchRepository.class, null), Schedulers.immediate(), backend.erp());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** 5 pieces of green tea under the production order PO-4711 (batch names are kept lower case). */
    private static BatchSubject production(EBatchDirection direction, EDocType type) {
        BatchSubject batch = BatchSubject.create(new Batch("PO-4711", direction, type, -1, -1, "demo"));
        // The items come from the BatchSendTest.intake() fixture, so the amount of 5 asserted
        // below depends on that fixture.
        batch.setItems(BatchSendTest.intake().getValue());
        return batch;
    }

    @Test
    public void intakeAndOuttakeReachTheServerInOneRequest() {
        // The login must come before the submit; without it the command fails, as the second test
        // shows.
        backend.login("demo", "demo");

        assertTrue(command.submitBatches(List.of(production(EBatchDirection.IN, EDocType.PrijemZVyroby),
                production(EBatchDirection.OUT, EDocType.VydajDoVyroby))).toBlocking().value());

        // Bodies are kept in arrival order, so index 0 is the intake and index 1 the outtake,
        // matching the submitted list.
        List<JsonObject> sent = backend.server.batches();
        assertEquals(2, sent.size());
        JsonObject intake = sent.get(0).getAsJsonObject("settings");
        assertEquals("PV", intake.get("type").getAsString());
        assertEquals("P", intake.get("direction").getAsString());
        // The name was given as "PO-4711" and arrives as "po-4711".
        assertEquals("po-4711", intake.get("batch_name").getAsString());
        // A delta of 0 requires the amount to be exactly 5.
        assertEquals(5, sent.get(0).getAsJsonArray("items").get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
        JsonObject outtake = sent.get(1).getAsJsonObject("settings");
        assertEquals("VV", outtake.get("type").getAsString());
        assertEquals("V", outtake.get("direction").getAsString());
    }

    @Test
    public void nothingIsSentWhenNobodyIsLoggedIn() {
        // If the submit succeeded instead of failing, get(0) would throw, because the list of
        // errors would be empty.
        Throwable error = command.submitBatches(List.of(production(EBatchDirection.IN, EDocType.PrijemZVyroby)))
                .test().awaitTerminalEvent().getOnErrorEvents().get(0);

        assertTrue(error instanceof AuthException);
        // No recorded batch shows that the missing login stops the command before any request is
        // sent.
        assertEquals(0, backend.server.batches().size());
    }
}
