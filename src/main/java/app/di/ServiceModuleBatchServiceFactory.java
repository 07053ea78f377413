package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import service.BatchService;

/**
 * Binds service.BatchService through ServiceModule. It is separate from BatchServiceFactory, which
 * binds api.BatchService2 through ServiceFactory.
 */
public final class ServiceModuleBatchServiceFactory implements Factory<BatchService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceModuleBatchServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ServiceModuleBatchServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModuleBatchServiceFactory(module, retrofitProvider);
  }

  public static BatchService provideBatchService(ServiceModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createBatchService(retrofit));
  }

  @Override
  public BatchService get() {
    return provideBatchService(module, retrofitProvider.get());
  }
}
