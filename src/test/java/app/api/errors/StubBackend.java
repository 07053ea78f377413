/*
 * Starts the stub server and builds the app's settings, account store, both session managers and
 * OkHttp/Retrofit stack on it, through the app's own modules. The constructor sets the backend and
 * server url on the settings first, because the store, the session managers and the headers
 * interceptor are all built from those settings. A single UrlHostInterceptor is shared by the
 * registry session manager and the HTTP client. erp() and api2() assemble command providers from
 * these parts, login picks the login command by backend and blocks until it ends, and stop shuts
 * the server down.
 */
package app.api.errors;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;

import api.LoginApi;
import app.account.UserAccount;
import app.accounts.AccountStore;
import app.auth.SessionManager;
import app.batch3.TestDatabase;
import app.di.NetworkModule;
import app.di.ServiceModule;
import app.login.LoginApi2Command;
import app.login.LoginErpCommand;
import app.registry.ProviderFactory;
import app.repository.EnumRepository;
import app.storage.SyncConfig;
import app.warehouse.LoadWarehousePlacesCommand;
import okhttp3.OkHttpClient;
import repository.WarehouseRepository;
import retrofit2.Retrofit;
import rx.Single;
import rx.schedulers.Schedulers;
import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.AppSettingsFactory;
import sk.seldanex.sklad.R;
import stub.server.StubServer;
import web.host.UrlHostInterceptor;

/**
 * The stub server started in-process and the app's session, account store and network stack
 * pointed at it, built as the app builds them, for tests of the server commands.
 */
public final class StubBackend {
    public final StubServer server;
    public final Application app;
    public final AppSettings settings;
    public final AccountStore store;
    public final SessionManager auth;
    /**
     * A different class from the one in auth, written with its package because both share the
     * simple name.
     */
    public final app.registry.SessionManager session;
    /**
     * Creates the Retrofit services that the command providers and tests use.
     */
    public final ServiceModule services = new ServiceModule();
    public final Retrofit retrofit;
    /** The app's tables, in memory. */
    public final TestDatabase database;
    private final ConnectivityManager connectivity;

    private StubBackend(StubServer server, SyncConfig backend) {
        this.server = server;
        app = ApplicationProvider.getApplicationContext();
        settings = AppSettingsFactory.provideInstance(app, true);
        // Must come before the store and session managers below, which take these settings.
        settings.setImportConfig(backend);
        settings.setServerUrl(server.url());
        store = new AccountStore(app, "sk.seldanex.sklad", app.getString(R.string.account_auth), settings,
                PreferenceManager::getDefaultSharedPreferences);
        auth = new SessionManager(store, settings);
        // The same interceptor instance goes to the registry session manager and to the HTTP
        // client.
        UrlHostInterceptor host = new UrlHostInterceptor();
        session = new app.registry.SessionManager(settings, store, host);
        // A proxy data source that answers getSessionManager with auth and returns null for every
        // other call.
        session.setDataSource(quiet(ProviderFactory.class, auth));
        connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkModule network = new NetworkModule();
        // The headers interceptor is built from the settings, store and session above, so requests
        // carry that state.
        OkHttpClient client = network.provideHttpClient(host, network.provideLoggingInterceptor(),
                network.createHeadersInterceptor(settings, store, session));
        retrofit = network.provideRetrofit(client, network.provideGson());
        database = new TestDatabase(app);
    }

    /** The stub server with its seed data, and the app set to the given backend. */
    public static StubBackend start(SyncConfig backend) throws IOException {
        return new StubBackend(StubServer.start(0), backend);
    }

    /** As {@link #start(SyncConfig)}, with the ERP server offering only the given features. */
    public static StubBackend startErp(String serverFeatures) throws IOException {
        // The seed is copied to a temporary file so the shared seed stays unchanged. The path is
        // relative to the working directory.
        Path seed = Files.createTempFile("seed", ".json");
        // replaceFirst rewrites only the first quoted server_features value: "server_features":
        // "a,b" with "x" becomes "server_features": "x". The argument is a regex replacement, so $
        // or \ in it is treated specially.
        Files.writeString(seed, Files.readString(Path.of("stubs/server/seed.json"))
                .replaceFirst("\"server_features\": \"[^\"]*\"", "\"server_features\": \"" + serverFeatures + "\""));
        return new StubBackend(StubServer.start(0, seed), SyncConfig.ERP_API);
    }

    /** Any interface whose calls return nothing, or the given session manager. */
    @SuppressWarnings("unchecked")
    public static <T> T quiet(Class<T> type, Object sessionManager) {
        // Each call returns null unless the method is getSessionManager. An interface method with
        // a primitive return type would throw when its null is unboxed.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getName().equals("getSessionManager") ? sessionManager : null);
    }

    public <T> T api(Class<T> service) {
        return retrofit.create(service);
    }

    public ErpApiCommandProvider erp() {
        // The warehouse repository given here answers every call with null.
        return erp(quiet(WarehouseRepository.class, null));
    }

    public ErpApiCommandProvider erp(WarehouseRepository warehouses) {
        // Each call builds a new provider with a new EnumRepository over the in-memory database.
        return new ErpApiCommandProvider(services.createVersionService(retrofit), services.createAuthApiService(retrofit),
                auth, session, store, connectivity, settings, new EnumRepository(database), warehouses);
    }

    public ApiCommandProvider api2() {
        return new ApiCommandProvider(api(LoginApi.class), auth, session, store, connectivity);
    }

    /** Logs in through the login command of the backend the app is set to. */
    public UserAccount login(String username, String password) {
        // The API2 command is used only when the backend is API2; every other backend logs in
        // through ERP. Schedulers.immediate runs the command on the calling thread.
        Single<UserAccount> login = settings.getImportConfig() == SyncConfig.API2
                ? new LoginApi2Command(Schedulers.immediate(), api2()).login(username, password, true)
                : new LoginErpCommand(Schedulers.immediate(), new LoadWarehousePlacesCommand(services.createPlaceService(retrofit),
                        quiet(WarehouseRepository.class, null), erp()), erp()).login(username, password, true);
        // Returns the account, or throws the login's error.
        return login.toBlocking().value();
    }

    public void stop() {
        server.stop();
    }
}
