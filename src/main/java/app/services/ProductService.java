package app.services;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

import sk.seldanex.sklad.network.v1.request.SyncRequest;
import sk.seldanex.sklad.network.v1.response.SyncResponse;

/**
 * The ERP product catalogue, sent whole on every sync.
 */
public interface ProductService {

    /*
     * POST   {{BASE_URL}}/tssklad/sync/
     */
    @POST("tssklad/sync/")
    Single<SyncResponse> sync(@Body SyncRequest request);
}
