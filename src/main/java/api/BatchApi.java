/*
 * Retrofit endpoint that POSTs a batch request body to v1/batches/ and answers with an untyped
 * Single.
 */
package api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

import sk.seldanex.sklad.network.v2.request.BatchRequest2;

public interface BatchApi {

    /*
     * POST   {{BASE_URL}}/v1/batches/
     */
    @POST("v1/batches/")
    Single<Object> createBatch(@Body BatchRequest2 payload);
}
