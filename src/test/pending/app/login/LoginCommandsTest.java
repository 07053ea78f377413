package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import api.LoginApi;
import api.WarehouseApi;
import app.account.UserAccount;
import app.accounts.AccountStore;
import app.api.errors.ApiCommandProvider;
import app.api.errors.ErpApiCommandProvider;
import app.api.errors.ErpChangesLoader;
import app.auth.SessionManager;
import app.command.ErpLoginApi;
import app.command.PlaceRepository;
import app.di.NetworkModule;
import app.di.ServiceModule;
import app.registry.ProviderFactory;
import app.repository.EnumRepository;
import app.repository.WarehouseRepository;
import app.settings2.AppPreferences;
import app.storage.SyncConfig;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import rx.Single;
import rx.schedulers.Schedulers;
import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.AppSettingsFactory;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.data.command.common.UnauthorizedException;
import sk.seldanex.sklad.model.PlaceObject;
import sk.seldanex.sklad.model.WarehousePlace;
import sk.seldanex.sklad.model.enums.EFeature;
import sk.seldanex.sklad.network.v1.request.ChangesRequest;
import stub.server.StubServer;
import web.host.UrlHostInterceptor;

/**
 * Logging in against the stub server on either backend (ERP: version, ruk and md5 auth; API2:
 * login), with the session, account store and network stack built as the app builds them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginCommandsTest {
    private StubServer server;
    private Application app;
    private AccountStore store;
    private SessionManager auth;
    private app.registry.SessionManager session;
    private ConnectivityManager connectivity;
    private ServiceModule services;
    private Retrofit retrofit;

    /** Any interface whose calls return nothing, or the given session manager. */
    @SuppressWarnings("unchecked")
    private static <T> T quiet(Class<T> type, Object sessionManager) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getName().equals("getSessionManager") ? sessionManager : null);
    }

    private void start(SyncConfig backend) throws Exception {
        server = StubServer.start(0);
        app = ApplicationProvider.getApplicationContext();
        AppSettings settings = AppSettingsFactory.provideInstance(app, true);
        settings.setImportConfig(backend);
        settings.setServerUrl(server.url());
        store = new AccountStore(app, "sk.seldanex.sklad", app.getString(R.string.account_auth), settings,
                PreferenceManager::getDefaultSharedPreferences);
        auth = new SessionManager(store, settings);
        UrlHostInterceptor host = new UrlHostInterceptor();
        session = new app.registry.SessionManager(settings, store, host);
        session.setDataSource(quiet(ProviderFactory.class, auth));
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkModule network = new NetworkModule();
        OkHttpClient client = network.provideHttpClient(host, network.provideLoggingInterceptor(),
                network.createHeadersInterceptor(settings, store, session));
        retrofit = network.provideRetrofit(client, network.provideGson());
        services = new ServiceModule();
    }

    private ErpApiCommandProvider erp() {
        return new ErpApiCommandProvider(services.createVersionService(retrofit), services.createAuthApiService(retrofit),
                auth, session, store, connectivity, AppSettingsFactory.provideInstance(app, true),
                quiet(EnumRepository.class, null), quiet(WarehouseRepository.class, null));
    }

    private ErpLoginApi erpLogin() throws Exception {
        start(SyncConfig.ERP_API);
        return new LoginErpCommand(Schedulers.immediate(), new PlaceRepository() {
            @Override
            public Single<PlaceObject> findPlace(String value) {
                return Single.error(new UnsupportedOperationException());
            }

            @Override
            public Single<List<PlaceObject>> findPlacesByIds(Integer[] ids, String... data) {
                return Single.error(new UnsupportedOperationException());
            }

            @Override
            public Single<List<WarehousePlace>> loadWarehousePlaces() {
                return Single.just(Collections.emptyList());
            }
        }, erp());
    }

    private ErpLoginApi api2Login() throws Exception {
        start(SyncConfig.API2);
        return new LoginApi2Command(Schedulers.immediate(),
                new ApiCommandProvider(retrofit.create(LoginApi.class), auth, session, store, connectivity));
    }

    private void assertRefused(ErpLoginApi command) {
        Throwable error = command.login("demo", "wrong", true).test().awaitTerminalEvent().getOnErrorEvents().get(0);
        assertTrue(String.valueOf(error), error instanceof UnauthorizedException);
        assertFalse(session.isLoggedIn());
        assertNull(session.getUser());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void erpOauthLoginStoresTokenAndFeaturesOnTheAccount() throws Exception {
        UserAccount user = erpLogin().login("demo", "demo", true).toBlocking().value();

        assertEquals("demo@" + server.url(), user.getUserId().getIdentifier());
        assertEquals(user, session.getUser());
        assertTrue(store.getFeatures(user).containsAll(List.of(EFeature.Inventura, EFeature.IKP, EFeature.Warehouses)));
        assertEquals("Demo Používateľ", store.getUsername(user));
        // The token travels as access_token: the server answers a call that carries no password.
        assertNotNull(services.createChangesService(retrofit)
                .getChanges(new ChangesRequest(store.getAppVersion(), "2.0.102")).toBlocking().value());
    }

    @Test
    public void erpWrongPasswordIsRefusedAndNobodyIsLoggedIn() throws Exception {
        assertRefused(erpLogin());
    }

    @Test
    public void erpUnknownTokenLogsInAgainWithTheStoredPassword() throws Exception {
        UserAccount user = erpLogin().login("demo", "demo", true).toBlocking().value();
        store.saveCredentials(user, "demo", "unknown");

        new ErpChangesLoader(services.createChangesService(retrofit), Schedulers.immediate(), new AppPreferences(app), erp())
                .execute().await();

        assertNotEquals("unknown", store.getServerUrl(user));
        assertTrue(session.isLoggedIn());
    }

    @Test
    public void api2LoginStoresTokenAndFeaturesOnTheAccount() throws Exception {
        UserAccount user = api2Login().login("demo", "demo", true).toBlocking().value();

        assertEquals(user, session.getUser());
        assertTrue(store.getFeatures(user).containsAll(List.of(EFeature.Inventura, EFeature.PrijemVydaj, EFeature.ProductCreate)));
        // The token travels as TS-Token.
        assertEquals(2, retrofit.create(WarehouseApi.class).getWarehouses().toBlocking().value().getWarehouses().size());
    }

    @Test
    public void api2WrongPasswordIsRefusedAndNobodyIsLoggedIn() throws Exception {
        assertRefused(api2Login());
    }
}
