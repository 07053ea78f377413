/*
 * Dagger factory that builds LoadWarehouseStatusCommand from three injected providers. get()
 * resolves every provider on each call and hands the values to createInstance, so each call yields
 * a new command. create() only stores the providers.
 */
package app.warehouse;

import api.WarehouseApi;

import app.api.errors.ApiCommandProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class LoadWarehouseStatusCommandFactory implements Factory<LoadWarehouseStatusCommand> {
   private final Provider<WarehouseApi> warehouseServiceProvider;
   private final Provider<Scheduler> mainSchedulerProvider;
   private final Provider<ApiCommandProvider> apiProviderProvider;

   public LoadWarehouseStatusCommandFactory(
       Provider<WarehouseApi> warehouseServiceProvider,
       Provider<Scheduler> mainSchedulerProvider,
       Provider<ApiCommandProvider> apiProviderProvider) {
      this.warehouseServiceProvider = warehouseServiceProvider;
      this.mainSchedulerProvider = mainSchedulerProvider;
      this.apiProviderProvider = apiProviderProvider;
   }

   @Override
   public LoadWarehouseStatusCommand get() {
      // Resolves the providers in constructor order. Whether they return shared or fresh objects
      // is decided by the providers themselves.
      return createInstance(warehouseServiceProvider.get(), mainSchedulerProvider.get(), apiProviderProvider.get());
   }

   public static LoadWarehouseStatusCommandFactory create(
       Provider<WarehouseApi> warehouseServiceProvider,
       Provider<Scheduler> mainSchedulerProvider,
       Provider<ApiCommandProvider> apiProviderProvider) {
      return new LoadWarehouseStatusCommandFactory(warehouseServiceProvider, mainSchedulerProvider, apiProviderProvider);
   }

   /**
    * Static construction path that needs no providers and returns a new command on every call.
    */
   public static LoadWarehouseStatusCommand createInstance(
       WarehouseApi warehouseService,
       Scheduler mainScheduler,
       ApiCommandProvider apiProvider) {
      return new LoadWarehouseStatusCommand(warehouseService, mainScheduler, apiProvider);
   }
}
