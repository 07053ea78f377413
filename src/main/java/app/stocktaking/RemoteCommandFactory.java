/*
 * Dagger factory that builds LoadInventoryDiffCommand objects from providers for the InventoryApi,
 * the main Scheduler and the ApiCommandProvider. get reads each provider on every call and passes
 * the results to the static create, so a new command is built each time and nothing is cached. of
 * wraps the three providers into a factory. create builds a command straight from ready instances,
 * taking its arguments in the order in which it passes them to the constructor.
 */
package app.stocktaking;

import api.InventoryApi;

import app.api.errors.ApiCommandProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class RemoteCommandFactory implements Factory<LoadInventoryDiffCommand> {
   private final Provider<InventoryApi> stocktakingServiceProvider;
   private final Provider<Scheduler> mainSchedulerProvider;
   private final Provider<ApiCommandProvider> apiProviderProvider;

   public RemoteCommandFactory(Provider<InventoryApi> stocktakingServiceProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
      this.stocktakingServiceProvider = stocktakingServiceProvider;
      this.mainSchedulerProvider = mainSchedulerProvider;
      this.apiProviderProvider = apiProviderProvider;
   }

   public static RemoteCommandFactory of(Provider<InventoryApi> stocktakingServiceProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
      return new RemoteCommandFactory(stocktakingServiceProvider, mainSchedulerProvider, apiProviderProvider);
   }

   public static LoadInventoryDiffCommand create(InventoryApi stocktakingService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
      return new LoadInventoryDiffCommand(stocktakingService, mainScheduler, apiProvider);
   }

   @Override
   public LoadInventoryDiffCommand get() {
      // Every call yields a new LoadInventoryDiffCommand, even when the providers return the same
      // dependencies.
      return create(this.stocktakingServiceProvider.get(), this.mainSchedulerProvider.get(), this.apiProviderProvider.get());
   }
}
