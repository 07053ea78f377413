package app.di;

import api.AuthService2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Supplies AuthService2 through ServiceFactory. Each get() resolves Retrofit and creates a new
 * proxy, with no caching here.
 */
public final class AuthServiceFactory implements Factory<AuthService2> {
  private final ServiceFactory module;

  private final Provider<Retrofit> retrofitProvider;

  public AuthServiceFactory(ServiceFactory module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static AuthServiceFactory create(ServiceFactory module,
      Provider<Retrofit> retrofitProvider) {
    return new AuthServiceFactory(module, retrofitProvider);
  }

  public static AuthService2 provideAuthService(ServiceFactory instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createAuthService(retrofit));
  }

  @Override
  public AuthService2 get() {
    return provideAuthService(module, retrofitProvider.get());
  }
}
