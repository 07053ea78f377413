package app.services;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

import sk.seldanex.sklad.network.v1.request.ChangesRequest;
import sk.seldanex.sklad.network.v1.response.ChangesResponse;

/**
 * When the ERP data (products, warehouses) last changed, so the app knows what to reload.
 */
public interface ChangesService {

    /*
     * POST   {{BASE_URL}}/tssklad/changes/
     */
    @POST("tssklad/changes/")
    Single<ChangesResponse> getChanges(@Body ChangesRequest request);
}
