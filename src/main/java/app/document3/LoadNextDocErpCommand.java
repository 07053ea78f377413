/*
 * Asks a DocumentService for the next documents for this device and returns them as Document
 * models. execute builds a NextDocRequest from the device id and a fixed version string, then
 * sends it on the io scheduler through the inherited request and common-error transformers. It
 * logs the outcome, maps each JsonDocument with BatchMapper, and delivers the list on
 * mainScheduler. The security manager used for the device id comes from the same
 * ErpApiCommandProvider passed to the base class.
 */
package app.document3;

import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;
import kotlin.collections.CollectionsKt;
import app.command.DocumentListQuery;
import app.services.DocumentService;
import logging.Logger2;
import app.sync.mapper.BatchMapper;
import app.util2.ErrorFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;
import rx.Single;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json.JsonDocument;
import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.network.v1.request.NextDocRequest;
import sk.seldanex.sklad.network.v1.response.NextDocResponse;

public final class LoadNextDocErpCommand extends AbstractErpSession
        implements DocumentListQuery {

    private final DocumentService documentService;
    private final Scheduler mainScheduler;
    private final ErpApiCommandProvider erpApiProvider;

    public LoadNextDocErpCommand(DocumentService documentService,
                                 Scheduler mainScheduler,
                                 ErpApiCommandProvider erpApiProvider) {
        super(erpApiProvider);
        this.documentService = documentService;
        this.mainScheduler = mainScheduler;
        this.erpApiProvider = erpApiProvider;
    }

    @Override
    protected ErpApiCommandProvider getApiProvider() {
        return erpApiProvider;
    }

    @Override
    public Single<List<Document>> execute() {
        // Single.just evaluates its argument eagerly, so the device id is read when execute is
        // called, not when the Single is subscribed.
        return Single.just(new NextDocRequest(getApiProvider().getSecurityManager().getDeviceId(), "2.0.102"))
                .subscribeOn(Schedulers.io())
                .compose(prepareRequest())
                .flatMap(documentService::getNextDocuments)
                .compose(prepareCommonErrors())
                .doOnSuccess(logNextDocSuccess())
                .doOnError(logNextDocError())
                .map(NextDocResponse::getDocuments)
                .map(list -> toDocuments(list))
                .observeOn(mainScheduler);
    }

    /**
     * The output keeps input order. An empty list gives an empty result, and a null list fails
     * with NullPointerException.
     */
    private static List<Document> toDocuments(List<JsonDocument> list) {
        // For a List, collectionSizeOrDefault returns its size, so the ArrayList is presized
        // exactly. The 10 applies only to non-collection iterables.
        List<Document> documents = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (JsonDocument document : list) {
            documents.add(BatchMapper.instance.toDocument(document));
        }
        return documents;
    }

    /**
     * doOnError sits before the two map steps, so this logs request and response errors but not
     * failures raised while converting the documents.
     */
    private Action1<Throwable> logNextDocError() {
        return error -> Logger2.error("LoadNextDocERPCommand:error - " + ErrorFormatter.format(error));
    }

    private Action1<NextDocResponse> logNextDocSuccess() {
        // Records only that a response arrived and ignores its contents.
        return response -> Logger2.debug("LoadNextDocERPCommand:success");
    }

}
