/*
 * Registers an account through RegistrationCommand against the stub server from StubServerCase and
 * checks the outcome with LoginApi on the same Retrofit. Retrofit is built with the app's Gson
 * from NetworkModule and the RxJava call adapter, so requests and replies are encoded as in the
 * app.
 */
package app.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.LoginApi;
import api.RegisterApi;
import app.api.errors.ErrorMessagesKt;
import app.di.NetworkModule;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Completable;
import sk.seldanex.sklad.model.Currency;
import sk.seldanex.sklad.model.Customer;
import sk.seldanex.sklad.model.WarehouseData;
import sk.seldanex.sklad.network.v2.request.LoginRequest2;
import sk.seldanex.sklad.testing.StubServerCase;

/** Registering a company account on API2: the new account logs in; a taken e-mail is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegistrationCommandTest extends StubServerCase {
    private Retrofit retrofit;
    private RegistrationCommand command;

    @Before
    public void setUp() {
        // Each test gets its own Retrofit aimed at the stub server's url.
        retrofit = new Retrofit.Builder().baseUrl(server.url())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new NetworkModule().provideGson())).build();
        command = new RegistrationCommand(retrofit.create(RegisterApi.class));
    }

    private Completable register(String email) {
        // Only the e-mail varies between calls; the password "heslo" is the one the login below
        // uses.
        return command.register(email, "Jana", "Nová", true, false, new Customer("Firma s.r.o.", new Customer.CustomerAddress(),
                "", "", ""), "heslo", List.of(new WarehouseData(0, "Sklad A")), Currency.EUR);
    }

    @Test
    public void registeredAccountLogsIn() {
        // Completable.get() blocks and returns null when the registration finished without error.
        assertNull(register("jana@firma.sk").get());

        // The same e-mail and password log in, and the returned name equals the first name given
        // at registration.
        assertEquals("Jana", retrofit.create(LoginApi.class)
                .login(new LoginRequest2("2.0.102", "device", "jana@firma.sk", "heslo")).toBlocking().value().getName());
    }

    @Test
    public void takenEmailIsRefusedWithTheServerMessage() {
        // await() throws if the first registration fails, so it is the second call that meets the
        // taken e-mail.
        register("jana@firma.sk").await();

        // get() returns the error of the second registration, and getErrorMessage exposes the
        // server's text.
        assertEquals("User jana@firma.sk exists", ErrorMessagesKt.getErrorMessage(register("jana@firma.sk").get()));
    }
}
