/*
 * Dagger factory for LoadInventoryListCommand. It holds providers for the InventoryApi, the main
 * Scheduler and the ApiCommandProvider. get reads each provider on every call and passes the
 * results to create, so each call builds a new command and nothing is cached here. of wraps the
 * three providers into a factory, and create builds a command straight from ready instances in the
 * order the command's constructor expects.
 */
package app.stocktaking;

import api.InventoryApi;

import app.api.errors.ApiCommandProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class LoadInventoryListCommandFactory implements Factory<LoadInventoryListCommand> {
   private final Provider<InventoryApi> stocktakingServiceProvider;
   private final Provider<Scheduler> mainSchedulerProvider;
   private final Provider<ApiCommandProvider> apiProviderProvider;

   public LoadInventoryListCommandFactory(Provider<InventoryApi> stocktakingServiceProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
      this.stocktakingServiceProvider = stocktakingServiceProvider;
      this.mainSchedulerProvider = mainSchedulerProvider;
      this.apiProviderProvider = apiProviderProvider;
   }

   public static LoadInventoryListCommandFactory of(Provider<InventoryApi> stocktakingServiceProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
      return new LoadInventoryListCommandFactory(stocktakingServiceProvider, mainSchedulerProvider, apiProviderProvider);
   }

   public static LoadInventoryListCommand create(InventoryApi stocktakingService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
      return new LoadInventoryListCommand(stocktakingService, mainScheduler, apiProvider);
   }

   @Override
   public LoadInventoryListCommand get() {
      // Each call builds a fresh command; whether the dependencies it receives are shared depends
      // on the providers.
      return create(this.stocktakingServiceProvider.get(), this.mainSchedulerProvider.get(), this.apiProviderProvider.get());
   }
}
