/*
 * Makes a login with a wrong password against the stub server through Retrofit with RxJava and
 * Gson. The ERP path runs through ApiErrorHandler's transformer and the API2 path through
 * applySingleErrorHandling. Each test checks that the refusal becomes that API's error type and
 * that getErrorMessage returns the server's text.
 */
package app.api.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import api.LoginApi;
import app.services.AuthApiService;
import org.junit.Before;
import org.junit.Test;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Single;
import sk.seldanex.sklad.data.json.ApiError;
import sk.seldanex.sklad.data.json2.Api2Error;
import sk.seldanex.sklad.network.v1.request.LoginRequest;
import sk.seldanex.sklad.network.v2.request.LoginRequest2;
import sk.seldanex.sklad.testing.StubServerCase;

/** A refused call shows the server's own message: ERP {error_message}, API2 {common: {…}}. */
public class ApiErrorHandlerTest extends StubServerCase {
    private Retrofit retrofit;

    @Before
    public void setUp() {
        // Built on the stub server's url, from StubServerCase, before each test.
        retrofit = new Retrofit.Builder().baseUrl(server.url())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    private static Throwable error(Single<?> single) {
        // Waits for the Single to end and fails if it emitted a value. It returns the first error,
        // and get(0) throws if there was none.
        return single.test().awaitTerminalEvent().assertNoValues().getOnErrorEvents().get(0);
    }

    @Test
    public void erpErrorBodyBecomesApiError() {
        // The server refuses the password "wrong", so the Single ends in an error, not an account.
        Throwable e = error(retrofit.create(AuthApiService.class)
                .login(new LoginRequest("demo", "wrong", "device", "2.0.102"))
                .compose(ApiErrorHandler.INSTANCE.apiErrorTransformer()));
        assertTrue(String.valueOf(e), e instanceof ApiError);
        assertEquals("Wrong user name or password", ErrorMessagesKt.getErrorMessage(e));
    }

    @Test
    public void api2ErrorBodyBecomesApi2Error() {
        Throwable e = error(RxErrorHandlingKt.applySingleErrorHandling(retrofit.create(LoginApi.class)
                .login(new LoginRequest2("2.0.102", "device", "demo", "wrong"))));
        assertTrue(String.valueOf(e), e instanceof Api2Error);
        assertEquals("Wrong e-mail or password", ErrorMessagesKt.getErrorMessage(e));
    }
}
