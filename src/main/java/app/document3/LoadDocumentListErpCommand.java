/*
 * Fetches the device's document list from the ERP and converts each entry to a Document. execute
 * builds a list request with null as its first argument, plus the device id and a fixed version
 * string. It applies the inherited request preparation and common error handling around the
 * DocumentService call, then maps the response list element by element. The fetch runs on the I/O
 * scheduler, and results are delivered on the injected main scheduler.
 */
package app.document3;

import java.util.ArrayList;
import java.util.List;

import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;

import app.command.DocumentListFetcher;

import logging.Logger2;

import app.services.DocumentService;

import app.sync.mapper.BatchMapper;

import app.util2.ErrorFormatter;

import kotlin.collections.CollectionsKt;

import rx.Scheduler;
import rx.Single;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json.JsonDocument;
import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.network.v1.request.DocListRequest;
import sk.seldanex.sklad.network.v1.response.DocumentListResponse;

public final class LoadDocumentListErpCommand extends AbstractErpSession implements DocumentListFetcher {

    private final DocumentService documentService;

    private final Scheduler mainScheduler;

    private final ErpApiCommandProvider erpApiProvider17;

    @Override
    protected ErpApiCommandProvider getApiProvider() {
        return this.erpApiProvider17;
    }

    @Override
    public Single<List<Document>> execute() {
        // Failures are only logged here; they still propagate to the subscriber, because nothing
        // in the chain catches them.
        Single single = Single.just(new DocListRequest(null, this.getApiProvider().getSecurityManager().getDeviceId(), "2.0.102"))
                .subscribeOn(Schedulers.io())
                .compose(this.prepareRequest())
                .flatMap(request -> fetchDocuments(request))
                .compose(this.prepareCommonErrors())
                .map(response -> extractDocuments(response))
                .map(list -> toDocuments(list))
                .doOnSuccess(list -> Logger2.debug("LoadDocumentList:ERP:success"))
                .doOnError(e -> Logger2.error("LoadDocumentList:ERP:error - " + ErrorFormatter.format((Throwable) e)))
                .observeOn(this.mainScheduler);
        return single;
    }

    private Single<DocumentListResponse> fetchDocuments(DocListRequest request) {
        return this.documentService.fetchList(request);
    }

    private static List extractDocuments(DocumentListResponse response) {
        return response.getDocuments();
    }

    private static List toDocuments(List list) {
        // The capacity is the input size, falling back to 10 only when the input is not a
        // Collection. The output keeps the response order, with one Document per JsonDocument, and
        // an empty input gives an empty list.
        ArrayList documents = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (JsonDocument document : (List<JsonDocument>) list) {
            documents.add(BatchMapper.instance.toDocument(document));
        }
        return documents;
    }

    public LoadDocumentListErpCommand(DocumentService documentService, Scheduler mainScheduler, ErpApiCommandProvider erpApiProvider) {
        super(erpApiProvider);
        this.documentService = documentService;
        this.mainScheduler = mainScheduler;
        this.erpApiProvider17 = erpApiProvider;
    }
}
