package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import service.StocktakingService;

/**
 * Supplies the StocktakingService that ServiceModule creates from the Retrofit. Each get()
 * resolves Retrofit first and then builds through the module, without caching.
 */
public final class StocktakingServiceFactory implements Factory<StocktakingService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public StocktakingServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static StocktakingServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new StocktakingServiceFactory(module, retrofitProvider);
  }

  public static StocktakingService provideStocktakingService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createStocktakingService(retrofit));
  }

  @Override
  public StocktakingService get() {
    return provideStocktakingService(module, retrofitProvider.get());
  }
}
