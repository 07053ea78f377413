/*
 * Retrofit endpoints for products. The product list is read as a parsed ProductsResponse2, while
 * add, update and delete return Completable, which signals only success or failure and discards
 * any response body.
 */
package api;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Completable;
import rx.Single;

import sk.seldanex.sklad.network.v2.request.AddProductRequest2;
import sk.seldanex.sklad.network.v2.request.UpdateProductRequest2;
import sk.seldanex.sklad.network.v2.response.ProductsResponse2;

/**
 * Update and add both use POST, so only the product code in the path tells an update apart from an
 * add. Delete uses the same product-code path.
 */
public interface ProductApi {

    /*
     * GET    {{BASE_URL}}/v1/products/
     */
    @GET("v1/products/")
    Single<ProductsResponse2> getProducts();

    /*
     * POST   {{BASE_URL}}/v1/products/
     */
    @POST("v1/products/")
    Completable addProduct(@Body AddProductRequest2 payload);

    /*
     * POST    {{BASE_URL}}/v1/products/{product_code}
     */
    @POST("v1/products/{product_code}")
    Completable updateProduct(@Path("product_code") String productCode, @Body UpdateProductRequest2 payload);

    /*
     * DELETE  {{BASE_URL}}/v1/products/{product_code}
     */
    @DELETE("v1/products/{product_code}")
    Completable deleteProduct(@Path("product_code") String productCode);
}
