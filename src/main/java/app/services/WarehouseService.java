package app.services;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

import sk.seldanex.sklad.network.v1.request.WarehouseMovementRequest;
import sk.seldanex.sklad.network.v1.request.WarehouseStatusRequest;
import sk.seldanex.sklad.network.v1.response.WarehouseMovementResponse;
import sk.seldanex.sklad.network.v1.response.WarehouseStatusResponse;

/**
 * ERP stock: the movements of one warehouse in a date range and the stock status of warehouses.
 */
public interface WarehouseService {

    /*
     * POST   {{BASE_URL}}/tssklad/movements/
     */
    @POST("tssklad/movements/")
    Single<WarehouseMovementResponse> getMovements(@Body WarehouseMovementRequest request);

    /*
     * POST   {{BASE_URL}}/tssklad/status/
     */
    @POST("tssklad/status/")
    Single<WarehouseStatusResponse> loadStatus(@Body WarehouseStatusRequest request);
}
