/*
 * Yields api.BatchApi for Dagger by passing the provided Retrofit to
 * ServiceFactory.createBatchService. The static provide method holds the logic so that component
 * code can call it without an instance.
 */
package app.di;

import api.BatchApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Binds api.BatchApi through ServiceFactory. It is distinct from
 * ServiceModuleBatchServiceFactory, which binds app.services.BatchService.
 */
public final class BatchServiceFactory implements Factory<BatchApi> {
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

  public static BatchApi provideBatchService(ServiceFactory instance, Retrofit retrofit) {
    // A null return from the module is turned into a NullPointerException, so injection never
    // receives null.
    return Preconditions.checkNotNullFromProvides(instance.createBatchService(retrofit));
  }

  @Override
  public BatchApi get() {
    // Each call asks the provider for Retrofit again, so any reuse of the Retrofit depends on how
    // that provider is scoped.
    return provideBatchService(module, retrofitProvider.get());
  }
}
