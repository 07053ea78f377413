/*
 * Loads an issue document from the stub server on both backends and resolves its picking path on
 * ERP. The commands do not return the document: the DocumentSaver field merges the reply into the
 * passed Document and keeps it in loaded, which the assertions read. Each test starts its own
 * backend, and tearDown stops it.
 */
package app.document3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.DocumentApi;
import app.api.errors.StubBackend;
import app.command.DocumentSaver;
import app.document.ProductRepository;
import app.storage.SyncConfig;
import rx.Single;
import rx.schedulers.Schedulers;
import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.DocumentItem;
import sk.seldanex.sklad.model.DocumentPath;
import sk.seldanex.sklad.model.DocumentPathStation;

/** A document loaded by its number, and the picking path through the warehouse for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocumentCommandsTest {
    private StubBackend backend;
    private Document loaded;

    /** Merges the reply into the document, as the document store does first. */
    private final DocumentSaver store = new DocumentSaver() {
        @Override
        public Single<Boolean> save(Context context, Document source, Single<Document> reloaded, boolean secondAttempt) {
            // The merge happens inside map, so it runs only when a caller subscribes to the
            // returned Single; secondAttempt is ignored.
            return reloaded.map(document -> {
                source.updateFromResponse(document);
                loaded = source;
                return true;
            });
        }

        @Override
        public Single<Boolean> saveWithoutSync(Context context, Document source, boolean secondAttempt) {
            // Nothing is stored and loaded stays unchanged, so a path that ends here gives no
            // document to assert on.
            return Single.just(false);
        }
    };

    @After
    public void tearDown() {
        backend.stop();
    }

    private static List<String> products(Document document) {
        // Product codes are collected in item order, so the list comparisons also check that
        // order.
        return document.getBatchSubject().getDocumentItems().stream().map(DocumentItem::getProductCode).collect(Collectors.toList());
    }

    @Test
    public void api2DocumentIsLoadedByItsNumber() throws Exception {
        backend = StubBackend.start(SyncConfig.API2);
        backend.login("demo", "demo");

        // The product repository is a quiet proxy answering null, and the reply is merged into the
        // new Document for "VYD-0001".
        assertTrue(new LoadDocumentApi2Command(store, backend.api(DocumentApi.class), StubBackend.quiet(ProductRepository.class, null),
                Schedulers.immediate(), backend.api2()).printDocument(backend.app, new Document("VYD-0001", "demo"), false)
                .toBlocking().value());

        // loaded is the same Document passed in, now updated from the reply.
        assertEquals("VYD-0001", loaded.getCode());
        assertEquals(List.of("1003", "1005", "1008"), products(loaded));
    }

    @Test
    public void erpPathLeadsToTheStockThatCoversAnOuttake() throws Exception {
        backend = StubBackend.start(SyncConfig.ERP_API);
        backend.login("demo", "demo");
        new LoadDocumentErpCommand(store, backend.services.createDocumentService(backend.retrofit), Schedulers.immediate(),
                backend.erp()).printDocument(backend.app, new Document("VYD-0001", "demo"), false).toBlocking().value();

        // resolvePath reads the document filled by the load above, so it must run after the load.
        DocumentPath path = new LoadDocumentPathCommand(backend.services.createDocumentService(backend.retrofit), backend.erp())
                .resolvePath(loaded).toBlocking().value();

        assertEquals(List.of("1003", "1005", "1008"), products(loaded));
        // The stations cover places A-01, A-03 and B-02 in that order.
        assertEquals(List.of("A-01", "A-03", "B-02"), path.getStations().stream()
                .map(station -> station.getPlace().getId()).collect(Collectors.toList()));
        // Order numbers run 1, 2, 3 along the station list.
        assertEquals(List.of(1, 2, 3), path.getStations().stream().map(DocumentPathStation::getOrder).collect(Collectors.toList()));
    }
}
