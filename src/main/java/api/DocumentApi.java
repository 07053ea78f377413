/*
 * Retrofit endpoint that fetches one document by its number by putting the number into the
 * v1/documents/ path and parsing the reply as DocumentResponse2.
 */
package api;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Single;

import sk.seldanex.sklad.network.v2.response.DocumentResponse2;

public interface DocumentApi {

    /*
     * GET {{BASE_URL}}/v1/documents/{document_number}
     */
    @GET("v1/documents/{document_number}")
    Single<DocumentResponse2> getDocument(@Path("document_number") String documentNumber);
}
