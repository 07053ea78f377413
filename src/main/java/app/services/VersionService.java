package app.services;

import retrofit2.http.GET;

import rx.Single;

import sk.seldanex.sklad.network.v1.response.VersionResponse;

/**
 * The ERP server's API version and its features, a comma-separated list such as
 * "oauth,search_lot". Asked before login, so it is sent without access_token.
 */
public interface VersionService {

    /*
     * GET    {{BASE_URL}}/tssklad/version/
     */
    @GET("tssklad/version/")
    Single<VersionResponse> version();
}
