/*
 * Retrofit endpoints that upload a log archive or a database file as raw bytes. The ext query
 * parameter is the only thing that tells the two apart, and both are sent with an octet-stream
 * content type.
 */
package api;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Single;

public interface LogApi {

    /*
     * POST   {{BASE_URL}}/v1/logs/?ext=zip
     * Content-Type: application/octet-stream
     * <binary log>
     */
    @POST("v1/logs/?ext=zip")
    @Headers({"Content-Type: application/octet-stream"})
    Single<Object> uploadZipLogs(@Body RequestBody body);

    /*
     * POST   {{BASE_URL}}/v1/logs/?ext=db
     * Content-Type: application/octet-stream
     * <binary db>
     */
    @POST("v1/logs/?ext=db")
    @Headers({"Content-Type: application/octet-stream"})
    Single<Object> uploadDbLogs(@Body RequestBody body);
}
