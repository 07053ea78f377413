package app.di;

import api.BatchService2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Binds api.BatchService2 through ServiceFactory. It is distinct from
 * ServiceModuleBatchServiceFactory, which binds service.BatchService.
 */
public final class BatchServiceFactory implements Factory<BatchService2> {
  private final ServiceFactory module;

  private final Provider<Retrofit> retrofitProvider;

  public BatchServiceFactory(ServiceFactory module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static BatchServiceFactory create(ServiceFactory module,
      Provider<Retrofit> retrofitProvider) {
    return new BatchServiceFactory(module, retrofitProvider);
  }

  public static BatchService2 provideBatchService(ServiceFactory instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createBatchService(retrofit));
  }

  @Override
  public BatchService2 get() {
    return provideBatchService(module, retrofitProvider.get());
  }
}
