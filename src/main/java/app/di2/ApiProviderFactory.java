/*
 * Supplies ErpApiCommandProvider instances. It holds an ApiModule and one Provider per parameter
 * of ApiModule.provideApiProvider, pulls all nine dependencies in get() and hands them to the
 * module. get() routes through the static provideApiProvider, which can also be called with
 * explicit arguments. The factory caches nothing, so each get() asks every provider again and
 * builds a new ErpApiCommandProvider.
 */
package app.di2;

import android.net.ConnectivityManager;

import app.accounts.WarehouseLocalStore;
import app.api.errors.ErpApiCommandProvider;
import app.auth.SessionManagerType;
import app.registry.SettingsRepository;
import app.repository.EnumRepository;
import repository.WarehouseRepository;
import app.services.AuthApiService;
import app.services.VersionService;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.seldanex.sklad.AppSettings;

public final class ApiProviderFactory implements Factory<ErpApiCommandProvider> {
  /**
   * Does the actual construction; ApiModule has no fields, so sharing one module across calls
   * carries no state.
   */
  private final ApiModule module;

  /**
   * Each Provider field matches one module parameter. The constructor only stores them and get()
   * reads them, so no dependency is resolved while the factory is being built.
   */
  private final Provider<VersionService> versionServiceProvider;

  private final Provider<AuthApiService> authServiceProvider;

  private final Provider<SessionManagerType> authProviderProvider;

  private final Provider<SettingsRepository> sessionProvider;

  private final Provider<WarehouseLocalStore> securityManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<AppSettings> settingsProvider;

  private final Provider<EnumRepository> enumRepositoryProvider;

  private final Provider<WarehouseRepository> warehouseRepositoryProvider;

  public ApiProviderFactory(ApiModule module, Provider<VersionService> versionServiceProvider,
      Provider<AuthApiService> authServiceProvider,
      Provider<SessionManagerType> authProviderProvider,
      Provider<SettingsRepository> sessionProvider,
      Provider<WarehouseLocalStore> securityManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<AppSettings> settingsProvider, Provider<EnumRepository> enumRepositoryProvider,
      Provider<WarehouseRepository> warehouseRepositoryProvider) {
    this.module = module;
    this.versionServiceProvider = versionServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.authProviderProvider = authProviderProvider;
    this.sessionProvider = sessionProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.settingsProvider = settingsProvider;
    this.enumRepositoryProvider = enumRepositoryProvider;
    this.warehouseRepositoryProvider = warehouseRepositoryProvider;
  }

  @Override
  public ErpApiCommandProvider get() {
    // Java evaluates the arguments left to right, one get() per provider in the module's parameter
    // order. If a provider throws, later providers are not asked and no ErpApiCommandProvider is
    // made. Two calls here build two separate objects, since the module always constructs a new
    // one.
    return provideApiProvider(module, versionServiceProvider.get(), authServiceProvider.get(), authProviderProvider.get(), sessionProvider.get(), securityManagerProvider.get(), connectivityManagerProvider.get(), settingsProvider.get(), enumRepositoryProvider.get(), warehouseRepositoryProvider.get());
  }

  public static ApiProviderFactory create(ApiModule module,
      Provider<VersionService> versionServiceProvider,
      Provider<AuthApiService> authServiceProvider,
      Provider<SessionManagerType> authProviderProvider,
      Provider<SettingsRepository> sessionProvider,
      Provider<WarehouseLocalStore> securityManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<AppSettings> settingsProvider, Provider<EnumRepository> enumRepositoryProvider,
      Provider<WarehouseRepository> warehouseRepositoryProvider) {
    // Equivalent to the constructor; it performs no checks and resolves none of the providers.
    return new ApiProviderFactory(module, versionServiceProvider, authServiceProvider, authProviderProvider, sessionProvider, securityManagerProvider, connectivityManagerProvider, settingsProvider, enumRepositoryProvider, warehouseRepositoryProvider);
  }

  /**
   * Static path shared with get(). The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static ErpApiCommandProvider provideApiProvider(ApiModule instance,
      VersionService versionService, AuthApiService authService, SessionManagerType authProvider,
      SettingsRepository session, WarehouseLocalStore securityManager,
      ConnectivityManager connectivityManager, AppSettings settings,
      EnumRepository enumRepository, WarehouseRepository warehouseRepository) {
    // A null from the module surfaces here as a NullPointerException rather than later in a
    // consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideApiProvider(versionService, authService, authProvider, session, securityManager, connectivityManager, settings, enumRepository, warehouseRepository));
  }
}
