/*
 * Sends a document to the ERP as a batch request and then records the outcome in the local
 * repository. validate builds the request from the document, the device id and a fixed version
 * string. It then applies the inherited request preparation and common error handling around the
 * BatchService call and updates the repository. The work is subscribed on the I/O scheduler, and
 * no observeOn is applied, so results arrive on that thread unless the caller switches.
 */
package app.document3;

import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;

import app.command.DocumentValidator;

import logging.Logger2;

import repository.DocumentRepository;

import app.services.BatchService;

import app.sync.mapper.BatchMapper;

import rx.Single;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json.JsonBatchRequest;
import sk.seldanex.sklad.model.Document;

public final class ErpDocumentSender extends AbstractErpSession implements DocumentValidator {

    private final BatchService batchService;

    private final DocumentRepository documentRepository;

    /**
     * The same provider that is passed to the superclass; getApiProvider returns it for the device
     * id lookup.
     */
    private final ErpApiCommandProvider erpApiProvider15;

    @Override
    protected ErpApiCommandProvider getApiProvider() {
        return this.erpApiProvider15;
    }

    @Override
    public Single<Boolean> validate(Document document) {
        // The repository is updated only after the send and the error mapping succeed. Any failure
        // in the chain, including one from storeDocument, first calls invalidateLastTruck on the
        // document, then is logged, and the Single errors instead of emitting.
        Single single = Single.just(document).subscribeOn(Schedulers.io())
                .map(it -> buildRequest(it))
                .compose(this.prepareRequest())
                .flatMap(request -> batchService.send(request))
                .compose(this.prepareCommonErrors())
                .map(result -> storeDocument(document))
                .doOnError(e -> document.invalidateLastTruck())
                .doOnSuccess(stored -> Logger2.debug("ERP:sendDocument:success docId=" + document.getId()))
                .doOnError(e -> Logger2.error(e, "ERP:sendDocument:error docId=" + document.getId()));
        return single;
    }

    // true only when the document was stored as a regular (non-truck) document
    private Boolean storeDocument(Document document) {
        String message = "ERP:sendDocument:processing docId=" + document.getId();
        boolean stored = false;
        Logger2.debug(message);
        Integer truck = document.getTruck();
        DocumentRepository repository = this.documentRepository;
        // A null truck means the whole document is marked completed and true is emitted. With a
        // truck number such as 3, only a partial completion is recorded and false is emitted.
        if (truck == null) {
            repository.markDocumentCompleted(document);
            stored = true;
        } else {
            repository.partiallyComplete(document);
        }
        return stored;
    }

    private final JsonBatchRequest buildRequest(Document document) {
        // The device id is read from the provider's security manager each time a request is built.
        return BatchMapper.instance.toDocumentBatchRequest(document, this.getApiProvider().getSecurityManager().getDeviceId(), "2.0.102");
    }

    public ErpDocumentSender(BatchService batchService,
                             DocumentRepository documentRepository,
                             ErpApiCommandProvider erpApiProvider) {
        super(erpApiProvider);
        this.batchService = batchService;
        this.documentRepository = documentRepository;
        this.erpApiProvider15 = erpApiProvider;
    }
}
