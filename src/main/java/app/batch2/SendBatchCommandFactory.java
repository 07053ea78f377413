/*
 * A Dagger factory that builds a new SendBatchCommand on every get() call by pulling each of its
 * four dependencies from a provider at that moment. It keeps no instance between calls. The
 * scheduler provider feeds the command's main scheduler argument.
 */
package app.batch2;

import dagger.internal.Factory;

import javax.inject.Provider;

import api.BatchApi;

import rx.Scheduler;

import app.batch3.BatchRepository;

import app.api.errors.ApiCommandProvider;

public final class SendBatchCommandFactory implements Factory<SendBatchCommand> {
  private final Provider<BatchRepository> batchRepositoryProvider;
  private final Provider<Scheduler> schedulerProvider;
  private final Provider<BatchApi> batchServiceProvider;
  private final Provider<ApiCommandProvider> apiProviderProvider;

  public SendBatchCommandFactory(Provider<BatchRepository> batchRepositoryProvider, Provider<Scheduler> schedulerProvider, Provider<BatchApi> batchServiceProvider, Provider<ApiCommandProvider> apiProviderProvider) {
    this.batchRepositoryProvider = batchRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.batchServiceProvider = batchServiceProvider;
    this.apiProviderProvider = apiProviderProvider;
  }

  /**
   * Calls each provider once per invocation, so whether dependencies are shared depends on the
   * providers' own scoping.
   */
  @Override public SendBatchCommand get() {
    return newInstance(batchRepositoryProvider.get(), schedulerProvider.get(), batchServiceProvider.get(), apiProviderProvider.get());
  }

  /**
   * Only wraps the providers. Nothing is resolved until get() is called.
   */
  public static SendBatchCommandFactory create(Provider<BatchRepository> batchRepositoryProvider, Provider<Scheduler> schedulerProvider, Provider<BatchApi> batchServiceProvider, Provider<ApiCommandProvider> apiProviderProvider) {
    return new SendBatchCommandFactory(batchRepositoryProvider, schedulerProvider, batchServiceProvider, apiProviderProvider);
  }

  /**
   * The arguments are passed straight to the constructor, with the scheduler becoming the main
   * scheduler the command's results are delivered on.
   */
  public static SendBatchCommand newInstance(BatchRepository batchRepository, Scheduler mainScheduler, BatchApi batchService, ApiCommandProvider apiProvider) {
    return new SendBatchCommand(batchRepository, mainScheduler, batchService, apiProvider);
  }
}
