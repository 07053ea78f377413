package app.services;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

import sk.seldanex.sklad.network.v1.request.ZPLRequest;
import sk.seldanex.sklad.network.v1.response.ZPLResponse;

/**
 * The ZPL label templates kept on the ERP server.
 */
public interface ZplService {

    /*
     * POST   {{BASE_URL}}/tssklad/zpl/
     */
    @POST("tssklad/zpl/")
    Single<ZPLResponse> getTemplates(@Body ZPLRequest request);
}
