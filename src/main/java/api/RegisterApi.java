/*
 * Retrofit endpoint that POSTs a registration payload to v1/register/ and reports only completion
 * or failure.
 */
package api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Completable;

import sk.seldanex.sklad.network.v2.request.RegistrationRequest2;

public interface RegisterApi {

    /*
     * POST   {{BASE_URL}}/v1/register/
     */
    @POST("v1/register/")
    Completable register(@Body RegistrationRequest2 payload);
}
