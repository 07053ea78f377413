package app.services;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

import sk.seldanex.sklad.data.json.JsonBatchRequest;
import sk.seldanex.sklad.data.json.JsonMultiBatchRequest;
import sk.seldanex.sklad.network.v1.request.LotRequest;
import sk.seldanex.sklad.network.v1.response.LotListResponse;

/**
 * ERP batches: a free batch, a batch done against a document, several production batches at
 * once, and the lots in stock that a batch item may take. Sends return no body.
 */
public interface BatchService {

    /*
     * POST   {{BASE_URL}}/tssklad/lots/
     */
    @POST("tssklad/lots/")
    Single<LotListResponse> getAvailableLOT(@Body LotRequest request);

    /*
     * POST   {{BASE_URL}}/tssklad/batch/
     */
    @POST("tssklad/batch/")
    Single<Void> sendBatch(@Body JsonBatchRequest request);

    /*
     * POST   {{BASE_URL}}/tssklad/docbatch/
     */
    @POST("tssklad/docbatch/")
    Single<Void> send(@Body JsonBatchRequest request);

    /*
     * POST   {{BASE_URL}}/tssklad/batches/
     */
    @POST("tssklad/batches/")
    Single<Void> sendBatches(@Body JsonMultiBatchRequest request);
}
