/*
 * Supplies SessionManagerType by resolving a SessionManager and passing it through
 * ApiModule.provideAuthProvider, which returns that same object. The static provideAuthProvider
 * rejects a null result with a NullPointerException.
 */
package app.di2;

import app.auth.SessionManager;
import app.auth.SessionManagerType;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthProviderFactory implements Factory<SessionManagerType> {
  private final ApiModule module;

  private final Provider<SessionManager> commonAuthProviderProvider;

  public AuthProviderFactory(ApiModule module,
      Provider<SessionManager> commonAuthProviderProvider) {
    this.module = module;
    this.commonAuthProviderProvider = commonAuthProviderProvider;
  }

  @Override
  public SessionManagerType get() {
    // Each get() asks the SessionManager provider once. Whether calls share an instance depends on
    // that provider, since the module adds no object of its own.
    return provideAuthProvider(module, commonAuthProviderProvider.get());
  }

  public static AuthProviderFactory create(ApiModule module,
      Provider<SessionManager> commonAuthProviderProvider) {
    return new AuthProviderFactory(module, commonAuthProviderProvider);
  }

  public static SessionManagerType provideAuthProvider(ApiModule instance,
      SessionManager commonAuthProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthProvider(commonAuthProvider));
  }
}
