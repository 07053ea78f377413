package app.services;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

import sk.seldanex.sklad.network.v1.request.DocListRequest;
import sk.seldanex.sklad.network.v1.request.DocRequest;
import sk.seldanex.sklad.network.v1.request.DocumentPathRequest;
import sk.seldanex.sklad.network.v1.request.NextDocRequest;
import sk.seldanex.sklad.network.v1.response.DocumentListResponse;
import sk.seldanex.sklad.network.v1.response.DocumentPathResponse;
import sk.seldanex.sklad.network.v1.response.DocumentResponse;
import sk.seldanex.sklad.network.v1.response.NextDocResponse;

/**
 * ERP documents: one by its code, the new ones since a date, the next ones to process and the
 * picking path through the warehouse for one document.
 */
public interface DocumentService {

    /*
     * POST   {{BASE_URL}}/tssklad/document/
     */
    @POST("tssklad/document/")
    Single<DocumentResponse> fetch(@Body DocRequest request);

    /*
     * POST   {{BASE_URL}}/tssklad/documents/
     */
    @POST("tssklad/documents/")
    Single<DocumentListResponse> fetchList(@Body DocListRequest request);

    /*
     * POST   {{BASE_URL}}/tssklad/docpath/
     */
    @POST("tssklad/docpath/")
    Single<DocumentPathResponse> loadDocumentPath(@Body DocumentPathRequest request);

    /*
     * POST   {{BASE_URL}}/tssklad/nextdoc/
     */
    @POST("tssklad/nextdoc/")
    Single<NextDocResponse> getNextDocuments(@Body NextDocRequest request);
}
