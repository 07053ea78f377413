/*
 * Fetches a document's path from the ERP service and maps it to a DocumentPath. resolvePath runs
 * on the io scheduler. It builds a request from the document, passes it through the inherited
 * request preparation and calls the document service. It then applies the inherited common-error
 * handling, maps the result and logs it. The ERP API provider is both given to the base class and
 * returned by getApiProvider, and it supplies the device ID for the request.
 */
package app.document3;

import app.api.errors.AbstractErpSession;
import app.api.errors.ErpApiCommandProvider;

import app.command.DocumentPathResolver;

import app.services.DocumentService;

import java.util.List;

import kotlin.collections.CollectionsKt;

import logging.Logger2;

import app.sync.mapper.BatchMapper;

import rx.Single;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.data.json.JsonDocumentPathObject;
import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.DocumentPath;
import sk.seldanex.sklad.network.v1.request.DocumentPathRequest;
import sk.seldanex.sklad.network.v1.response.DocumentPathResponse;

import app.util2.ErrorFormatter;

public final class LoadDocumentPathCommand extends AbstractErpSession implements DocumentPathResolver {

    private final DocumentService documentService;

    private final ErpApiCommandProvider erpApiProvider;

    public LoadDocumentPathCommand(
            DocumentService documentService,
            ErpApiCommandProvider erpApiProvider
    ) {
        super(erpApiProvider);

        this.documentService = documentService;
        this.erpApiProvider = erpApiProvider;
    }

    /**
     * Code, type and subtype come from the document; the device ID comes from the API provider's
     * security manager, and the last argument is a fixed literal.
     */
    private static final DocumentPathRequest buildRequest(Document document, LoadDocumentPathCommand command, Document current) {

        String code = document.getCode();

        int docType = document.getDocType();

        int docSubtype = document.getDocSubtype();

        String deviceId = command.getApiProvider().getSecurityManager().getDeviceId();

        return new DocumentPathRequest(code, docType, docSubtype, deviceId, "2.0.102");
    }

    private static final Single<DocumentPathResponse> requestDocumentPath(LoadDocumentPathCommand command, DocumentPathRequest request) {

        return command.documentService.loadDocumentPath(request);
    }

    private static final DocumentPath toDocumentPath(Document document, DocumentPathResponse response) {

        List<JsonDocumentPathObject> path = response.getPath();

        // A null path in the response becomes an empty list, so the mapper always receives a list.
        return BatchMapper.instance.toDocumentPath(document, path == null ? CollectionsKt.emptyList() : path);
    }

    private static final void logLoadSuccess(DocumentPath path) {

        Logger2.info("LoadDocumentPathERPCommand:ERP:success");
    }

    private static final void logLoadError(Throwable error) {

        Logger2.error("LoadDocumentPathERPCommand:ERP:error - " + ErrorFormatter.serialize(error));
    }

    @Override
    public Single<DocumentPath> resolvePath(Document document) {

        // Order matters here: the request goes through prepareRequest before the service call, and
        // the response, or any upstream error, goes through prepareCommonErrors before mapping.
        Single single = Single.just(
                document
        ).subscribeOn(
                Schedulers.io()
        ).map(
                current -> buildRequest(document, this, current)
        ).compose(
                prepareRequest()
        ).flatMap(
                request -> requestDocumentPath(this, request)
        ).compose(
                prepareCommonErrors()
        ).map(
                response -> toDocumentPath(document, response)
        ).doOnSuccess(
                path -> logLoadSuccess(path)
        ).doOnError(
                error -> logLoadError(error)
        );

        return single;
    }

    @Override
    protected ErpApiCommandProvider getApiProvider() {

        return this.erpApiProvider;
    }
}
