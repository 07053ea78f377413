/*
 * Supplies WarehouseMovementLoader instances. get() resolves a WarehouseService, a Scheduler and
 * the ErpApiCommandProvider and passes them to ApiModule.provideWarehouseCommand, which builds a
 * LoadWarehouseMovementsErpCommand. WarehouseTransferCommandFactory takes the same three inputs
 * but yields a LoadWarehouseStatusErpCommand.
 */
package app.di2;

import app.api.errors.ErpApiCommandProvider;
import app.command.WarehouseMovementLoader;
import app.services.WarehouseService;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class WarehouseCommandFactory implements Factory<WarehouseMovementLoader> {
  private final ApiModule module;

  /**
   * The constructor stores the providers, and get() reads them.
   */
  private final Provider<WarehouseService> warehouseServiceProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ErpApiCommandProvider> apiProviderProvider;

  public WarehouseCommandFactory(ApiModule module,
      Provider<WarehouseService> warehouseServiceProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ErpApiCommandProvider> apiProviderProvider) {
    this.module = module;
    this.warehouseServiceProvider = warehouseServiceProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public WarehouseMovementLoader get() {
    // Each call performs three provider lookups in the module's parameter order and returns a new
    // command object; nothing is cached.
    return provideWarehouseCommand(module, warehouseServiceProvider.get(), mainSchedulerProvider.get(), apiProviderProvider.get());
  }

  public static WarehouseCommandFactory create(ApiModule module,
      Provider<WarehouseService> warehouseServiceProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ErpApiCommandProvider> apiProviderProvider) {
    // Equivalent to the constructor.
    return new WarehouseCommandFactory(module, warehouseServiceProvider, mainSchedulerProvider, apiProviderProvider);
  }

  /**
   * Parameter order must match the module method. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static WarehouseMovementLoader provideWarehouseCommand(ApiModule instance,
      WarehouseService warehouseService, Scheduler mainScheduler, ErpApiCommandProvider apiProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideWarehouseCommand(warehouseService, mainScheduler, apiProvider));
  }
}
