/*
 * Supplies WarehouseStatusLoader instances. get() resolves a WarehouseService, a Scheduler and the
 * ErpApiCommandProvider and calls ApiModule.provideWarehouseTransferCommand, which builds a
 * LoadWarehouseStatusErpCommand. It has the same inputs as WarehouseCommandFactory and differs
 * only in the module method it calls and the type it returns.
 */
package app.di2;

import app.api.errors.ErpApiCommandProvider;
import app.command.WarehouseStatusLoader;
import app.services.WarehouseService;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class WarehouseTransferCommandFactory implements Factory<WarehouseStatusLoader> {
  private final ApiModule module;

  /**
   * Kept as Providers rather than instances, so the warehouse service, scheduler and ERP provider
   * are not created when the factory is.
   */
  private final Provider<WarehouseService> warehouseServiceProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<ErpApiCommandProvider> apiProviderProvider;

  public WarehouseTransferCommandFactory(ApiModule module,
      Provider<WarehouseService> warehouseServiceProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ErpApiCommandProvider> apiProviderProvider) {
    this.module = module;
    this.warehouseServiceProvider = warehouseServiceProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public WarehouseStatusLoader get() {
    // Three lookups per call in parameter order, then a new command from the module. A provider
    // that throws stops the call before the module runs.
    return provideWarehouseTransferCommand(module, warehouseServiceProvider.get(), mainSchedulerProvider.get(), apiProviderProvider.get());
  }

  public static WarehouseTransferCommandFactory create(ApiModule module,
      Provider<WarehouseService> warehouseServiceProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ErpApiCommandProvider> apiProviderProvider) {
    // Stores the providers only.
    return new WarehouseTransferCommandFactory(module, warehouseServiceProvider, mainSchedulerProvider, apiProviderProvider);
  }

  /**
   * Parameter order must match ApiModule.provideWarehouseTransferCommand. The result passes
   * through Preconditions.checkNotNullFromProvides.
   */
  public static WarehouseStatusLoader provideWarehouseTransferCommand(ApiModule instance,
      WarehouseService warehouseService, Scheduler mainScheduler,
      ErpApiCommandProvider apiProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideWarehouseTransferCommand(warehouseService, mainScheduler, apiProvider));
  }
}
