package app.registry;

import app.accounts.WarehouseLocalStore;
import sk.seldanex.sklad.AppSettings;

/**
 * Each get() builds a new SessionManager from three freshly resolved providers; nothing is cached
 * here.
 */
public final class SessionManagerFactory implements di.InstanceFactory<SessionManager> {
    private final inject.InstanceProvider<AppSettings> settingsProvider;

    private final inject.InstanceProvider<app.accounts.WarehouseLocalStore> securityManagerProvider;

    private final inject.InstanceProvider<web.host.UrlHostInterceptor> hostSelectionInterceptorProvider;

    public SessionManagerFactory(inject.InstanceProvider<AppSettings> settingsProvider, inject.InstanceProvider<app.accounts.WarehouseLocalStore> securityManagerProvider, inject.InstanceProvider<web.host.UrlHostInterceptor> hostSelectionInterceptorProvider) {
        this.settingsProvider = settingsProvider;
        this.securityManagerProvider = securityManagerProvider;
        this.hostSelectionInterceptorProvider = hostSelectionInterceptorProvider;
    }

    public static SessionManagerFactory create(
            inject.InstanceProvider<AppSettings> appSettingsPr,
            inject.InstanceProvider<app.accounts.WarehouseLocalStore> localStorePr,
            inject.InstanceProvider<web.host.UrlHostInterceptor> hostInterceptorPr
    ) {
        return new SessionManagerFactory(appSettingsPr, localStorePr, hostInterceptorPr);
    }

    /**
     * The SessionManager constructor checks each argument with checkNotNullParameter, so none of
     * the three may be null.
     */
    public static SessionManager newInstance(AppSettings settings, WarehouseLocalStore localStore, web.host.UrlHostInterceptor urlHostSelectionInterceptor) {
        return new SessionManager(settings, localStore, urlHostSelectionInterceptor);
    }

    @Override
    public SessionManager get() {
        return newInstance(settingsProvider.get(), securityManagerProvider.get(), hostSelectionInterceptorProvider.get());
    }
}
