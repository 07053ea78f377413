/*
 * Dagger factory for DeleteInventoryCommand. It holds providers for the InventoryApi, the main
 * Scheduler and the ApiCommandProvider. get reads all three providers on each call and passes them
 * to create, so every call builds a new command and this class caches nothing. of builds the
 * factory from the three providers, and create builds a command directly from ready instances. The
 * provider order matches the DeleteInventoryCommand constructor.
 */
package app.stocktaking;

import api.InventoryApi;

import app.api.errors.ApiCommandProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class DeleteInventoryCommandFactory implements Factory<DeleteInventoryCommand> {
   private final Provider<InventoryApi> stocktakingServiceProvider;
   private final Provider<Scheduler> mainSchedulerProvider;
   private final Provider<ApiCommandProvider> apiProviderProvider;

   public DeleteInventoryCommandFactory(Provider<InventoryApi> stocktakingServiceProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
      this.stocktakingServiceProvider = stocktakingServiceProvider;
      this.mainSchedulerProvider = mainSchedulerProvider;
      this.apiProviderProvider = apiProviderProvider;
   }

   public static DeleteInventoryCommandFactory of(Provider<InventoryApi> stocktakingServiceProvider, Provider<Scheduler> mainSchedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
      return new DeleteInventoryCommandFactory(stocktakingServiceProvider, mainSchedulerProvider, apiProviderProvider);
   }

   public static DeleteInventoryCommand create(InventoryApi stocktakingService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
      return new DeleteInventoryCommand(stocktakingService, mainScheduler, apiProvider);
   }

   @Override
   public DeleteInventoryCommand get() {
      // Whether the providers hand back shared or fresh dependencies is up to them; only the
      // command itself is always new.
      return create(this.stocktakingServiceProvider.get(), this.mainSchedulerProvider.get(), this.apiProviderProvider.get());
   }
}
