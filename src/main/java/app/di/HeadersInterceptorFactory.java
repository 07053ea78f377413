/*
 * Yields the request-headers Interceptor for Dagger by fetching AppSettings, WarehouseLocalStore
 * and SettingsRepository and passing them to NetworkModule.createHeadersInterceptor. The
 * interceptor keeps these instances and reads the auth mode, device id, user and token from them
 * on each request. So later changes in them affect requests without a new interceptor, as long as
 * the same instances are held.
 */
package app.di;

import app.accounts.WarehouseLocalStore;
import app.registry.SettingsRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.Interceptor;
import sk.seldanex.sklad.AppSettings;

public final class HeadersInterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule networkModule;

  /**
   * Supplies the auth mode that selects the ERP_API or API2 header set.
   */
  private final Provider<AppSettings> settingsProvider;

  /**
   * The interceptor reads the device id from it and asks it for the token.
   */
  private final Provider<WarehouseLocalStore> securityManagerProvider;

  /**
   * Gives the current user whose token is looked up.
   */
  private final Provider<SettingsRepository> sessionProvider;

  public HeadersInterceptorFactory(NetworkModule networkModule,
      Provider<AppSettings> settingsProvider,
      Provider<WarehouseLocalStore> securityManagerProvider,
      Provider<SettingsRepository> sessionProvider) {
    this.networkModule = networkModule;
    this.settingsProvider = settingsProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.sessionProvider = sessionProvider;
  }

  public static HeadersInterceptorFactory create(NetworkModule networkModule,
      Provider<AppSettings> settingsProvider,
      Provider<WarehouseLocalStore> securityManagerProvider,
      Provider<SettingsRepository> sessionProvider) {
    return new HeadersInterceptorFactory(networkModule, settingsProvider, securityManagerProvider,
        sessionProvider);
  }

  public static Interceptor provideHeadersInterceptor(NetworkModule instance, AppSettings settings,
      WarehouseLocalStore securityManager, SettingsRepository session) {
    // A null interceptor from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createHeadersInterceptor(settings, securityManager, session));
  }

  @Override
  public Interceptor get() {
    // Each call builds a new interceptor lambda around whatever the three providers return at that
    // moment.
    return provideHeadersInterceptor(networkModule, settingsProvider.get(), securityManagerProvider.get(), sessionProvider.get());
  }
}
