/*
 * Retrofit endpoint that POSTs a LoginRequest2 payload to v1/login/ and parses the reply into
 * LoginResponse2.
 */
package api;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

import sk.seldanex.sklad.network.v2.request.LoginRequest2;
import sk.seldanex.sklad.network.v2.response.LoginResponse2;

public interface LoginApi {

    /*
     * POST   {{BASE_URL}}/v1/login/
     */
    @POST("v1/login/")
    Single<LoginResponse2> login(@Body LoginRequest2 payload);
}
