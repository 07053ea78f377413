package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import service.AuthApiService;

/**
 * Supplies the AuthApiService built by ServiceModule from a Retrofit taken from the provider.
 * Nothing is cached here, so every get() asks for Retrofit again.
 */
public final class AuthApiServiceFactory implements Factory<AuthApiService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AuthApiServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static AuthApiServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new AuthApiServiceFactory(module, retrofitProvider);
  }

  public static AuthApiService provideAuthApiService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createAuthApiService(retrofit));
  }

  @Override
  public AuthApiService get() {
    // The Retrofit is resolved before the module is called, on every get().
    return provideAuthApiService(module, retrofitProvider.get());
  }
}
