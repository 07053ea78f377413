package app.services;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Single;

/**
 * Diagnostics sent to the ERP server as raw bytes: a copy of the database and the zipped logs.
 */
public interface AnalyticsService {

    /*
     * POST   {{BASE_URL}}/tssklad/backup/
     */
    @POST("tssklad/backup/")
    Single<Void> uploadBackup(@Body RequestBody body);

    /*
     * POST   {{BASE_URL}}/tssklad/log/
     */
    @POST("tssklad/log/")
    Single<Void> uploadLog(@Body RequestBody body);
}
