/*
 * Fetches one document by its code from a DocumentApi, maps it into the app's Document model, and
 * lets a DocumentSaver decide what to do with the result. printDocument builds the loading Single
 * but does not subscribe to it. Nothing is requested until save subscribes. Request preparation
 * and shared error handling come from the inherited ApiCommand transformers, which read the same
 * ApiCommandProvider returned by getApiProvider.
 */
package app.document3;

import android.content.Context;

import api.DocumentApi;

import app.api.errors.ApiCommandProvider;
import app.api.errors.ApiCommand;
import app.command.DocumentPrinter;
import app.command.DocumentSaver;
import app.document.ProductRepository;
import logging.Logger2;
import app.sync.mapper.JsonMapper;
import app.util2.ErrorFormatter;

import rx.Scheduler;
import rx.Single;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.model.Document;

public final class LoadDocumentApi2Command extends ApiCommand implements DocumentPrinter {

    private final DocumentSaver processDocCommand;
    private final DocumentApi documentService;
    private final ProductRepository productProvider;
    private final Scheduler mainScheduler;
    private final ApiCommandProvider apiProvider;

    public LoadDocumentApi2Command(DocumentSaver processDocumentCommand,
                                   DocumentApi documentService,
                                   ProductRepository productProvider,
                                   Scheduler mainScheduler,
                                   ApiCommandProvider apiProvider) {
        super(apiProvider);
        this.processDocCommand = processDocumentCommand;
        this.documentService = documentService;
        this.productProvider = productProvider;
        this.mainScheduler = mainScheduler;
        // The same provider instance goes to super and to this field, so getApiProvider and the
        // base class see one object.
        this.apiProvider = apiProvider;
    }

    /**
     * The code is wrapped on the io scheduler, turned into a request, sent, and run through the
     * shared error mapping. It is then unwrapped to its document payload and converted, with each
     * product code resolved through productProvider.findProductByMat. Success and error logging
     * happen before observeOn, so subscribers receive the Document or the error on mainScheduler.
     */
    private Single<Document> loadDocument(final String docInfoCode) {
        return Single.just(docInfoCode)
                .subscribeOn(Schedulers.io())
                .compose(prepareRequest())
                .flatMap(paramRequest -> documentService.getDocument(paramRequest))
                .compose(prepareCommonErrors())
                .map(json2Document -> json2Document.getDocument())
                .map(document -> JsonMapper.instance.toDocument(document, productCode ->
                        productProvider.findProductByMat(productCode))
                )
                .doOnSuccess(logSuccess())
                .doOnSuccess(logItems())
                .doOnError(logError())
                .observeOn(mainScheduler);
    }

    /**
     * Runs after logSuccess because the two doOnSuccess calls fire in chain order. It logs only
     * the definition items, at verbose level.
     */
    private Action1<? super Document> logItems() {
        return document -> Logger2.verbose("LoadDocAPI2Command:getDocument:items "
                + document.getDefinitionItems());
    }

    private Action1<? super Document> logSuccess() {
        return doc -> Logger2.debug("LoadDocAPI2Command:getDocument:success - " + doc);
    }

    private Action1<Throwable> logError() {
        return error -> Logger2.error("LoadDocAPI2Command:getDocument:error - " + ErrorFormatter.format(error));
    }


    @Override
    protected ApiCommandProvider getApiProvider() {
        return apiProvider;
    }

    @Override
    public Single<Boolean> printDocument(Context context, final Document document, boolean exists) {
        // The incoming document supplies only its code for the reload. The original document, the
        // unsubscribed reload Single and the exists flag are all handed to save, and its Boolean
        // Single is returned unchanged.
        return processDocCommand.save(context, document, loadDocument(document.getCode()), exists);
    }
}
