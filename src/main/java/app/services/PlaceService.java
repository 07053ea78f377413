package app.services;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Single;

import sk.seldanex.sklad.network.v1.request.MPlaceRequest;
import sk.seldanex.sklad.network.v1.request.PlaceHelpRequest;
import sk.seldanex.sklad.network.v1.request.WPlaceRequest;
import sk.seldanex.sklad.network.v1.request.WarehousePlacesRequest;
import sk.seldanex.sklad.network.v1.response.MPlaceResponse;
import sk.seldanex.sklad.network.v1.response.PlaceHelpResponse;
import sk.seldanex.sklad.network.v1.response.WPlaceResponse;
import sk.seldanex.sklad.network.v1.response.WarehousePlacesResponse;

/**
 * ERP warehouse places: all places by warehouse, the places holding some products, one place with
 * its content, and suggested places for a batch item, page by page.
 */
public interface PlaceService {

    /*
     * POST   {{BASE_URL}}/tssklad/places/
     */
    @POST("tssklad/places/")
    Single<WarehousePlacesResponse> getPlaces(@Body WarehousePlacesRequest request);

    /*
     * POST   {{BASE_URL}}/tssklad/productplaces/
     */
    @POST("tssklad/productplaces/")
    Single<MPlaceResponse> getProductPlaces(@Body MPlaceRequest request);

    /*
     * POST   {{BASE_URL}}/tssklad/place/
     */
    @POST("tssklad/place/")
    Single<WPlaceResponse> getPlace(@Body WPlaceRequest request);

    /**
     * Pages start at 1; count is the page size.
     */
    @POST("tssklad/placehelp/")
    Single<PlaceHelpResponse> fetchPlaces(@Body PlaceHelpRequest request, @Query("page") int page,
                                          @Query("count") int count);
}
