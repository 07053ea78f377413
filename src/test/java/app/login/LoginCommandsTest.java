/*
 * Logs in through the ERP and API2 login commands against a StubBackend and checks what ends up in
 * the session and the account store. erpLogin and api2Login also start the backend, so a test must
 * call one before it touches backend, and tearDown stops it. A successful login is confirmed by
 * making a further call that needs the stored token. A refusal must raise UnauthorizedException
 * and leave the session empty.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.WarehouseApi;
import app.account.UserAccount;
import app.api.errors.ErpChangesLoader;
import app.api.errors.StubBackend;
import app.command.ErpLoginApi;
import app.settings2.AppPreferences;
import app.storage.SyncConfig;
import app.warehouse.LoadWarehousePlacesCommand;
import repository.WarehouseRepository;
import rx.schedulers.Schedulers;
import sk.seldanex.sklad.data.command.common.UnauthorizedException;
import sk.seldanex.sklad.model.enums.EFeature;
import sk.seldanex.sklad.network.v1.request.ChangesRequest;

/**
 * Logging in against the stub server on either backend (ERP: version, ruk and md5 auth; API2:
 * login), with the session, account store and network stack built as the app builds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginCommandsTest {
    private StubBackend backend;

    private ErpLoginApi erpLogin() throws Exception {
        backend = StubBackend.start(SyncConfig.ERP_API);
        // The ERP login also gets a LoadWarehousePlacesCommand over a quiet repository, so
        // warehouse places can be fetched but are not stored anywhere.
        return new LoginErpCommand(Schedulers.immediate(), new LoadWarehousePlacesCommand(
                backend.services.createPlaceService(backend.retrofit), StubBackend.quiet(WarehouseRepository.class, null),
                backend.erp()), backend.erp());
    }

    private ErpLoginApi api2Login() throws Exception {
        backend = StubBackend.start(SyncConfig.API2);
        return new LoginApi2Command(Schedulers.immediate(), backend.api2());
    }

    private void assertRefused(ErpLoginApi command) {
        // The password "wrong" is refused. If the login succeeded instead, get(0) would throw,
        // because the list of errors would be empty.
        Throwable error = command.login("demo", "wrong", true).test().awaitTerminalEvent().getOnErrorEvents().get(0);
        // The error's text is the assertion message, so a failing run shows which error arrived
        // instead.
        assertTrue(String.valueOf(error), error instanceof UnauthorizedException);
        assertFalse(backend.session.isLoggedIn());
        assertNull(backend.session.getUser());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void erpOauthLoginStoresTokenAndFeaturesOnTheAccount() throws Exception {
        UserAccount user = erpLogin().login("demo", "demo", true).toBlocking().value();

        // The identifier joins the user name and the server url with "@".
        assertEquals("demo@" + backend.server.url(), user.getUserId().getIdentifier());
        assertEquals(user, backend.session.getUser());
        // containsAll lets the account hold more features than these three.
        assertTrue(backend.store.getFeatures(user).containsAll(List.of(EFeature.Inventura, EFeature.IKP, EFeature.Warehouses)));
        assertEquals("Demo Používateľ", backend.store.getRealName(user));
        // The token travels as access_token: the server answers a call that carries no password.
        assertNotNull(backend.services.createChangesService(backend.retrofit)
                .getChanges(new ChangesRequest(backend.store.getDeviceId(), "2.0.102")).toBlocking().value());
    }

    @Test
    public void erpWrongPasswordIsRefusedAndNobodyIsLoggedIn() throws Exception {
        assertRefused(erpLogin());
    }

    @Test
    public void erpUnknownTokenLogsInAgainWithTheStoredPassword() throws Exception {
        UserAccount user = erpLogin().login("demo", "demo", true).toBlocking().value();
        // The token is replaced with "unknown" and the password "demo" is kept, so only a new
        // login can make calls succeed.
        backend.store.saveCredentials(user, "demo", "unknown");

        // The changes request fails on the unknown token, and the loader logs in again with the
        // stored password before the test goes on.
        new ErpChangesLoader(backend.services.createChangesService(backend.retrofit), Schedulers.immediate(),
                new AppPreferences(backend.app), backend.erp()).execute().await();

        // A new token has replaced "unknown" on the account, and the session is still logged in.
        assertNotEquals("unknown", backend.store.getToken(user));
        assertTrue(backend.session.isLoggedIn());
    }

    @Test
    public void api2LoginStoresTokenAndFeaturesOnTheAccount() throws Exception {
        UserAccount user = api2Login().login("demo", "demo", true).toBlocking().value();

        assertEquals(user, backend.session.getUser());
        assertTrue(backend.store.getFeatures(user).containsAll(List.of(EFeature.Inventura, EFeature.PrijemVydaj, EFeature.ProductCreate)));
        // The token travels as TS-Token.
        assertEquals(2, backend.api(WarehouseApi.class).getWarehouses().toBlocking().value().getWarehouses().size());
    }

    @Test
    public void api2WrongPasswordIsRefusedAndNobodyIsLoggedIn() throws Exception {
        assertRefused(api2Login());
    }
}
