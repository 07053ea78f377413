package api;

import retrofit2.http.GET;

import rx.Single;

import sk.seldanex.sklad.network.v2.response.ChangesResponse2;

/**
 * GET {{BASE_URL}}/v1/changes/
 */
public interface ChangesApi {

    /**
     * GET /v1/changes/
     */
    @GET("v1/changes/")
    Single<ChangesResponse2> getChanges();
}
