package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import api.InventoryApi;

/**
 * Supplies the InventoryApi that ServiceModule creates from the Retrofit. Each get()
 * resolves Retrofit first and then builds through the module, without caching.
 */
public final class StocktakingServiceFactory implements Factory<InventoryApi> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public StocktakingServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static StocktakingServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new StocktakingServiceFactory(module, retrofitProvider);
  }

  public static InventoryApi provideStocktakingService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createStocktakingService(retrofit));
  }

  @Override
  public InventoryApi get() {
    return provideStocktakingService(module, retrofitProvider.get());
  }
}
