/*
 * Dagger factory that builds LoadWarehousesCommand from five injected providers, one per
 * constructor argument. get() resolves all of them on every call and passes the values on in the
 * constructor's order. The static methods build the factory from providers, or build a command
 * from ready values.
 */
package app.warehouse;

import api.WarehouseApi;

import app.api.errors.ApiCommandProvider;
import repository.WarehouseRepository;
import app.settings2.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class LoadWarehousesCommandFactory implements Factory<LoadWarehousesCommand> {
   /**
    * The providers are held unresolved; get() is what calls each one.
    */
   private final Provider<WarehouseApi> warehouseServiceProvider;
   private final Provider<WarehouseRepository> warehouseRepositoryProvider;
   private final Provider<Scheduler> mainSchedulerProvider;
   private final Provider<AppPreferences> preferencesProvider;
   private final Provider<ApiCommandProvider> apiProviderProvider;

   public LoadWarehousesCommandFactory(
       Provider<WarehouseApi> warehouseServiceProvider,
       Provider<WarehouseRepository> warehouseRepositoryProvider,
       Provider<Scheduler> mainSchedulerProvider,
       Provider<AppPreferences> preferencesProvider,
       Provider<ApiCommandProvider> apiProviderProvider) {
      this.warehouseServiceProvider = warehouseServiceProvider;
      this.warehouseRepositoryProvider = warehouseRepositoryProvider;
      this.mainSchedulerProvider = mainSchedulerProvider;
      this.preferencesProvider = preferencesProvider;
      this.apiProviderProvider = apiProviderProvider;
   }

   @Override
   public LoadWarehousesCommand get() {
      // Each call returns a new command built from whatever the five providers give at that
      // moment.
      return createInstance(warehouseServiceProvider.get(), warehouseRepositoryProvider.get(), mainSchedulerProvider.get(), preferencesProvider.get(), apiProviderProvider.get());
   }

   /**
    * Only stores the providers; nothing is resolved until get() is called.
    */
   public static LoadWarehousesCommandFactory create(
       Provider<WarehouseApi> warehouseServiceProvider,
       Provider<WarehouseRepository> warehouseRepositoryProvider,
       Provider<Scheduler> mainSchedulerProvider,
       Provider<AppPreferences> preferencesProvider,
       Provider<ApiCommandProvider> apiProviderProvider) {
      return new LoadWarehousesCommandFactory(warehouseServiceProvider, warehouseRepositoryProvider, mainSchedulerProvider, preferencesProvider, apiProviderProvider);
   }

   /**
    * Builds the command directly from resolved values, without going through providers.
    */
   public static LoadWarehousesCommand createInstance(
       WarehouseApi warehouseService,
       WarehouseRepository warehouseRepository,
       Scheduler mainScheduler,
       AppPreferences preferences,
       ApiCommandProvider apiProvider) {
      return new LoadWarehousesCommand(warehouseService, warehouseRepository, mainScheduler, preferences, apiProvider);
   }
}
