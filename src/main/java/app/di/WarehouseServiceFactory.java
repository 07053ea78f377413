package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import service.WarehouseService;

/**
 * Supplies the WarehouseService that ServiceModule builds from the provided Retrofit. Each get()
 * resolves Retrofit again and caches nothing.
 */
public final class WarehouseServiceFactory implements Factory<WarehouseService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public WarehouseServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static WarehouseServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new WarehouseServiceFactory(module, retrofitProvider);
  }

  public static WarehouseService provideWarehouseService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createWarehouseService(retrofit));
  }

  @Override
  public WarehouseService get() {
    return provideWarehouseService(module, retrofitProvider.get());
  }
}
