package app.services;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Single;

import sk.seldanex.sklad.network.v1.request.AuthRequest;
import sk.seldanex.sklad.network.v1.request.LoginRequest;
import sk.seldanex.sklad.network.v1.response.AuthResponse;
import sk.seldanex.sklad.network.v1.response.LoginResponse;
import sk.seldanex.sklad.network.v1.response.RukResponse;

/**
 * ERP login. With the server feature "oauth" the app asks for a ruk, then authenticates with
 * md5("user|ruk|password") and receives an access token; otherwise it logs in with the plain
 * username and password. The ruk and auth paths are sent without access_token.
 */
public interface AuthApiService {

    /*
     * GET    {{BASE_URL}}/tssklad/ruk/
     */
    @GET("tssklad/ruk/")
    Single<RukResponse> getRuk();

    /**
     * The user travels as a query parameter, so the path stays /tssklad/auth/.
     */
    @POST("tssklad/auth/")
    Single<AuthResponse> authenticate(@Body AuthRequest request, @Query("username") String username);

    /*
     * POST   {{BASE_URL}}/tssklad/login/
     */
    @POST("tssklad/login/")
    Single<LoginResponse> login(@Body LoginRequest request);
}
