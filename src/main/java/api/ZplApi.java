/*
 * Retrofit endpoint that GETs v1/zpl/ and parses the reply into ZPLResponse2.
 */
package api;

import retrofit2.http.GET;

import rx.Single;

import sk.seldanex.sklad.network.v2.response.ZPLResponse2;

public interface ZplApi {

    /*
     * GET    {{BASE_URL}}/v1/zpl/
     */
    @GET("v1/zpl/")
    Single<ZPLResponse2> getZpl();
}
