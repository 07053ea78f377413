/*
 * Sends a document to the API as a batch and records the outcome locally. validate runs on the io
 * scheduler. It maps the document to a BatchRequest2, passes it through the inherited request
 * preparation and posts it. It then applies the inherited common-error handling and marks the
 * document in the repository. On any error the document's last truck is invalidated before the
 * error is logged.
 */
package app.document3;

import app.api.errors.ApiCommand;
import app.api.errors.ApiCommandProvider;

import api.BatchApi;

import app.command.DocumentValidator;

import logging.Logger2;

import app.sync.mapper.JsonMapper;

import repository.DocumentRepository;

import rx.Single;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.network.v2.request.BatchRequest2;

public final class SendBatchCommand extends ApiCommand implements DocumentValidator {

    private final BatchApi batchService;

    private final DocumentRepository documentRepository;

    private final ApiCommandProvider apiProvider;

    public SendBatchCommand(
            BatchApi batchService,
            DocumentRepository documentRepository,
            ApiCommandProvider apiProvider) {
        super(apiProvider);

        this.batchService = batchService;
        this.documentRepository = documentRepository;
        this.apiProvider = apiProvider;
    }

    /**
     * Returns the same provider that was given to the base constructor.
     */
    @Override
    protected ApiCommandProvider getApiProvider() {

        return this.apiProvider;
    }

    @Override
    public Single<Boolean> validate(Document document) {

        // The two doOnError steps run in the order written, so invalidateLastTruck has already run
        // when the error is logged; errors thrown by markSent itself also reach both steps.
        Single<Boolean> single = Single.just(
                document
        ).subscribeOn(
                Schedulers.io()
        ).map(
                it -> buildBatchRequest(this, it)
        ).compose(
                prepareRequest()
        ).flatMap(
                it -> sendBatch(this, it)
        ).compose(
                prepareCommonErrors()
        ).map(
                result -> markSent(document, this, result)
        ).doOnError(
                error -> invalidateTruck(document, error)
        ).doOnSuccess(
                success -> logSendSuccess(document, success)
        ).doOnError(
                error -> logSendError(document, error)
        );

        return single;
    }

    /**
     * The mapper receives the document together with a fixed literal as its second argument.
     */
    private final BatchRequest2 toBatchRequest(Document document) {

        BatchRequest2 batchRequest = JsonMapper.instance.toDocumentBatchRequest(
                document,
                "2.0.102"
        );

        return batchRequest;
    }

    private static final BatchRequest2 buildBatchRequest(
            SendBatchCommand command,
            Document document
    ) {

        return command.toBatchRequest(document);
    }

    private static final Single<Object> sendBatch(SendBatchCommand command, BatchRequest2 request) {

        Single<Object> createBatch = command.batchService.createBatch(request);

        return createBatch;
    }

    /**
     * A document without a truck is marked completed and true is returned. A document with a truck
     * is partially completed and kept, and false is returned.
     */
    private static final Boolean markSent(Document document, SendBatchCommand command, Object result) {

        String s = "API2:sendDocument:processing docId=" + document.getId();

        Logger2.info(s);

        // The returned flag is what validate emits, so callers see true only when the document had
        // no truck.
        boolean sentToErp = document.getTruck() == null;

        if (sentToErp) {
            command.documentRepository.markDocumentCompleted(document);
        } else {
            command.documentRepository.partiallyComplete(document);
        }

        return sentToErp;
    }

    /**
     * Mutates the document in place, and the error continues downstream unchanged.
     */
    private static final void invalidateTruck(Document document, Throwable error) {

        document.invalidateLastTruck();
    }

    private static final void logSendSuccess(Document document, Boolean success) {

        Logger2.info("API2:sendDocument:success docId=" + document.getId());
    }

    /**
     * Logs with the error attached as the cause, keyed by the document ID like the success line.
     */
    private static final void logSendError(Document document, Throwable error) {

        Logger2.errorWithCause(
                error,
                "API2:sendDocument:error docId=" + document.getId()
        );
    }
}
