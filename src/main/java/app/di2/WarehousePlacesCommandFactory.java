/*
 * Supplies ErpLoginApi instances. get() resolves a Scheduler, a PlaceRepository and the
 * ErpApiCommandProvider and passes them to ApiModule.provideWarehousePlacesCommand, which builds a
 * LoginErpCommand. Here the Scheduler comes first, unlike the other factories in this package that
 * take one, where it follows a service.
 */
package app.di2;

import app.api.errors.ErpApiCommandProvider;
import app.command.ErpLoginApi;
import app.command.PlaceRepository;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class WarehousePlacesCommandFactory implements Factory<ErpLoginApi> {
  private final ApiModule module;

  private final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Feeds the middle argument; each get() asks it once.
   */
  private final Provider<PlaceRepository> warehousePlacesCommandProvider;

  private final Provider<ErpApiCommandProvider> apiProviderProvider;

  public WarehousePlacesCommandFactory(ApiModule module,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<PlaceRepository> warehousePlacesCommandProvider,
      Provider<ErpApiCommandProvider> apiProviderProvider) {
    this.module = module;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.warehousePlacesCommandProvider = warehousePlacesCommandProvider;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public ErpLoginApi get() {
    // Lookups run scheduler, then repository, then apiProvider. If one throws, no LoginErpCommand
    // is built and the later providers are not asked.
    return provideWarehousePlacesCommand(module, mainSchedulerProvider.get(), warehousePlacesCommandProvider.get(), apiProviderProvider.get());
  }

  public static WarehousePlacesCommandFactory create(ApiModule module,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<PlaceRepository> warehousePlacesCommandProvider,
      Provider<ErpApiCommandProvider> apiProviderProvider) {
    // Only stores the providers.
    return new WarehousePlacesCommandFactory(module, mainSchedulerProvider, warehousePlacesCommandProvider, apiProviderProvider);
  }

  /**
   * Keep the argument order in step with ApiModule.provideWarehousePlacesCommand. The result
   * passes through Preconditions.checkNotNullFromProvides.
   */
  public static ErpLoginApi provideWarehousePlacesCommand(ApiModule instance,
      Scheduler mainScheduler, PlaceRepository warehousePlacesCommand,
      ErpApiCommandProvider apiProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideWarehousePlacesCommand(mainScheduler, warehousePlacesCommand, apiProvider));
  }
}
