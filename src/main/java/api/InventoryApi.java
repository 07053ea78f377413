/*
 * Retrofit endpoints for stocktakings that are keyed by a date string and an int warehouse id. The
 * date and id travel as the date and id_warehouse query parameters. A stocktaking can be read,
 * posted and deleted for that key, and its difference data can be posted or read. A separate call
 * lists stocktaking headers with a fixed headers=1 query.
 */
package api;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Single;

import sk.seldanex.sklad.network.v2.request.InventoryRequest2;
import sk.seldanex.sklad.network.v2.response.InventoryDiffResponse2;
import sk.seldanex.sklad.network.v2.response.InventoryListResponse2;
import sk.seldanex.sklad.network.v2.response.InventoryResponse2;

public interface InventoryApi {

    /*
     * GET    {{BASE_URL}}/v1/stocktakings/
     */
    @GET("v1/stocktakings/")
    Single<InventoryResponse2> getInventory(@Query("date") String date,
                                            @Query("id_warehouse") int warehouseId);

    /**
     * Sends the same InventoryRequest2 body type as postInventory, but to the diff path, and
     * leaves the reply untyped.
     */
    @POST("v1/stocktakings/diff")
    Single<Object> postInventoryDiff(@Body InventoryRequest2 payload);

    /*
     * GET    {{BASE_URL}}/v1/stocktakings/diff
     */
    @GET("v1/stocktakings/diff")
    Single<InventoryDiffResponse2> getInventoryDiff(@Query("date") String date,
                                                    @Query("id_warehouse") int warehouseId);

    /*
     * GET    {{BASE_URL}}/v1/stocktakings/list?headers=1
     */
    @GET("v1/stocktakings/list?headers=1")
    Single<InventoryListResponse2> getInventoryList();

    /*
     * POST   {{BASE_URL}}/v1/stocktakings/
     */
    @POST("v1/stocktakings/")
    Single<Object> postInventory(@Body InventoryRequest2 payload);

    /*
     * DELETE {{BASE_URL}}/v1/stocktakings/
     */
    @DELETE("v1/stocktakings/")
    Single<Object> deleteInventory(@Query("date") String date,
                                   @Query("id_warehouse") int warehouseId);
}
