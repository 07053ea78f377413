package app.services;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

import sk.seldanex.sklad.network.v1.request.IKPRequest;
import sk.seldanex.sklad.network.v1.response.IKPResponse;

/**
 * ERP pallet check: an IKP is validated against its master label, then confirmed.
 */
public interface IkpService {

    /*
     * POST   {{BASE_URL}}/tssklad/ikpvalidate/
     */
    @POST("tssklad/ikpvalidate/")
    Single<IKPResponse> validate(@Body IKPRequest request);

    /*
     * POST   {{BASE_URL}}/tssklad/ikpconfirm/
     */
    @POST("tssklad/ikpconfirm/")
    Single<IKPResponse> confirm(@Body IKPRequest request);
}
