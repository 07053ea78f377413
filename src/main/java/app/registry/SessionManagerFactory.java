/*
 * Builds a new SessionManager on every get() as a Dagger factory, from three providers: settings,
 * local store and host interceptor, resolved in that order.
 */
package app.registry;

import app.accounts.WarehouseLocalStore;
import sk.seldanex.sklad.AppSettings;

public final class SessionManagerFactory implements dagger.internal.Factory<SessionManager> {
    private final javax.inject.Provider<AppSettings> settingsProvider;

    private final javax.inject.Provider<app.accounts.WarehouseLocalStore> securityManagerProvider;

    private final javax.inject.Provider<web.host.UrlHostInterceptor> hostSelectionInterceptorProvider;

    public SessionManagerFactory(javax.inject.Provider<AppSettings> settingsProvider, javax.inject.Provider<app.accounts.WarehouseLocalStore> securityManagerProvider, javax.inject.Provider<web.host.UrlHostInterceptor> hostSelectionInterceptorProvider) {
        this.settingsProvider = settingsProvider;
        this.securityManagerProvider = securityManagerProvider;
        this.hostSelectionInterceptorProvider = hostSelectionInterceptorProvider;
    }

    public static SessionManagerFactory create(
            javax.inject.Provider<AppSettings> appSettingsPr,
            javax.inject.Provider<app.accounts.WarehouseLocalStore> localStorePr,
            javax.inject.Provider<web.host.UrlHostInterceptor> hostInterceptorPr
    ) {
        return new SessionManagerFactory(appSettingsPr, localStorePr, hostInterceptorPr);
    }

    /**
     * Calls the constructor directly, which throws on a null in any of the three arguments through
     * its own parameter checks.
     */
    public static SessionManager newInstance(AppSettings settings, WarehouseLocalStore localStore, web.host.UrlHostInterceptor urlHostSelectionInterceptor) {
        return new SessionManager(settings, localStore, urlHostSelectionInterceptor);
    }

    @Override
    public SessionManager get() {
        // Nothing is cached, so each call yields a fresh SessionManager with its own subjects,
        // which keeps a null user and empty features until setDataSource is called on it.
        return newInstance(settingsProvider.get(), securityManagerProvider.get(), hostSelectionInterceptorProvider.get());
    }
}
