/*
 * Retrofit endpoints for warehouse data. Two POST filter calls carry their criteria in the request
 * body and return WarehouseMovementResponse2 and WarehouseStatusResponse2, and a plain GET lists
 * the warehouses.
 */
package api;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Single;

import sk.seldanex.sklad.network.v2.request.WarehouseMovementRequest2;
import sk.seldanex.sklad.network.v2.request.WarehouseStatusRequest2;
import sk.seldanex.sklad.network.v2.response.WarehouseMovementResponse2;
import sk.seldanex.sklad.network.v2.response.WarehouseResponse2;
import sk.seldanex.sklad.network.v2.response.WarehouseStatusResponse2;

public interface WarehouseApi {

    /*
     * POST  {{BASE_URL}}/v1/inventory/movements/filter
     */
    @POST("v1/inventory/movements/filter")
    Single<WarehouseMovementResponse2> filterMovements(@Body WarehouseMovementRequest2 payload);

    /*
     * POST  {{BASE_URL}}/v1/inventory/filter
     */
    @POST("v1/inventory/filter")
    Single<WarehouseStatusResponse2> filterStatus(@Body WarehouseStatusRequest2 payload);

    /*
     *  GET   {{BASE_URL}}/v1/warehouses/
     */
    @GET("v1/warehouses/")
    Single<WarehouseResponse2> getWarehouses();
}
