/*
 * Supplies ApiCommandProvider instances from AuthModule.provideAuthController. get() feeds it a
 * LoginApi, a session manager, settings, a local store and the Android ConnectivityManager. Each
 * get() resolves the five providers and builds a new object through the module; nothing is cached.
 */
package app.di2;

import android.net.ConnectivityManager;

import api.LoginApi;

import app.accounts.WarehouseLocalStore;
import app.api.errors.ApiCommandProvider;
import app.auth.SessionManagerType;
import app.registry.SettingsRepository;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthControllerFactory implements Factory<ApiCommandProvider> {
  private final AuthModule module;

  /**
   * The five Provider fields are stored untouched by the constructor and read only in get(), in
   * the order AuthModule.provideAuthController expects.
   */
  private final Provider<LoginApi> authServiceProvider;

  private final Provider<SessionManagerType> authProviderProvider;

  private final Provider<SettingsRepository> sessionProvider;

  private final Provider<WarehouseLocalStore> securityManagerProvider;

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public AuthControllerFactory(AuthModule module, Provider<LoginApi> authServiceProvider,
      Provider<SessionManagerType> authProviderProvider,
      Provider<SettingsRepository> sessionProvider,
      Provider<WarehouseLocalStore> securityManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.module = module;
    this.authServiceProvider = authServiceProvider;
    this.authProviderProvider = authProviderProvider;
    this.sessionProvider = sessionProvider;
    this.securityManagerProvider = securityManagerProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public ApiCommandProvider get() {
    // Arguments are evaluated left to right, so authServiceProvider is asked first and
    // connectivityManagerProvider last. An exception from any of them stops construction before
    // the module runs.
    return provideAuthController(module, authServiceProvider.get(), authProviderProvider.get(), sessionProvider.get(), securityManagerProvider.get(), connectivityManagerProvider.get());
  }

  public static AuthControllerFactory create(AuthModule module,
      Provider<LoginApi> authServiceProvider, Provider<SessionManagerType> authProviderProvider,
      Provider<SettingsRepository> sessionProvider,
      Provider<WarehouseLocalStore> securityManagerProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    // Equivalent to the constructor; no provider is resolved until get().
    return new AuthControllerFactory(module, authServiceProvider, authProviderProvider, sessionProvider, securityManagerProvider, connectivityManagerProvider);
  }

  /**
   * Static path shared with get(). The argument order must match AuthModule.provideAuthController,
   * and the module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static ApiCommandProvider provideAuthController(AuthModule instance, LoginApi authService,
      SessionManagerType authProvider, SettingsRepository session,
      WarehouseLocalStore securityManager, ConnectivityManager connectivityManager) {
    // A null from the module becomes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthController(authService, authProvider, session, securityManager, connectivityManager));
  }
}
