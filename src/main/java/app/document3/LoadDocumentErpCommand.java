/*
 * Loads a single document from the ERP by its code and passes the result to a DocumentSaver.
 * printDocument does not fetch anything itself. It builds a Single that requests the document,
 * maps the response through BatchMapper to a Document, logs it and delivers it on the main
 * scheduler. That Single is passed to the saver together with the context, the given document and
 * the now flag. When the fetch actually runs depends on how the saver subscribes to it.
 */
package app.document3;

import android.content.Context;

import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;

import app.command.DocumentPrinter;
import app.command.DocumentSaver;

import logging.Logger2;

import app.services.DocumentService;

import app.sync.mapper.BatchMapper;

import app.util2.ErrorFormatter;

import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json.JsonDocument;
import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.network.v1.request.DocRequest;
import sk.seldanex.sklad.network.v1.response.DocumentResponse;

public final class LoadDocumentErpCommand extends AbstractErpSession implements DocumentPrinter {

    private final DocumentSaver processDocCommand;

    private final DocumentService documentService;

    private final Scheduler mainScheduler;

    private final ErpApiCommandProvider erpApiProvider16;

    @Override
    protected ErpApiCommandProvider getApiProvider() {
        return this.erpApiProvider16;
    }

    @Override
    public Single<Boolean> printDocument(Context context, Document document, boolean now) {
        DocumentSaver saver = this.processDocCommand;
        String code = document.getCode();
        // The code of the given document selects what is fetched. The given document itself still
        // goes to the saver as its own argument.
        return saver.save(context, document, buildRequest(code), now);
    }

    private final Single<Document> buildRequest(String code) {
        // The DocRequest, including the device id lookup, is built as soon as this method runs.
        // The fetch and the mapping wait for subscription, run on the I/O scheduler, and their
        // results are then moved to mainScheduler. Errors are logged through ErrorFormatter and
        // still reach the subscriber.
        Single single = Single.just(new DocRequest(code, this.getApiProvider().getSecurityManager().getDeviceId(), "2.0.102"))
                .subscribeOn(Schedulers.io())
                .compose(this.prepareRequest())
                .flatMap(request -> fetchDocument(request))
                .compose(this.prepareCommonErrors())
                .map(response -> extractDocument(response))
                .map(document -> toDocument(document))
                .doOnSuccess(document -> Logger2.debug("LoadDocERPCommand:getDocument:success - " + document))
                .doOnSuccess(document -> Logger2.info("LoadDocERPCommand:getDocument:items " + ((Document) document).getDefinitionItems()))
                .doOnError(e -> Logger2.error("LoadDocERPCommand:getDocument:error - " + ErrorFormatter.format((Throwable) e)))
                .observeOn(this.mainScheduler);
        return single;
    }

    private Single<DocumentResponse> fetchDocument(DocRequest request) {
        return this.documentService.fetch(request);
    }

    private static JsonDocument extractDocument(DocumentResponse response) {
        return response.getDocument();
    }

    /**
     * Uses the shared BatchMapper instance, the same mapper the list command uses for its entries.
     */
    private static Document toDocument(JsonDocument document) {
        BatchMapper mapper = BatchMapper.instance;
        return mapper.toDocument(document);
    }

    public LoadDocumentErpCommand(DocumentSaver processDocCommand,
                                  DocumentService documentService,
                                  Scheduler mainScheduler,
                                  ErpApiCommandProvider erpApiProvider) {
        super(erpApiProvider);
        this.processDocCommand = processDocCommand;
        this.documentService = documentService;
        this.mainScheduler = mainScheduler;
        this.erpApiProvider16 = erpApiProvider;
    }
}
