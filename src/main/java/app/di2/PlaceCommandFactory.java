/*
 * Supplies WarehousePlaceSource instances. get() resolves a PlaceService and the
 * ErpApiCommandProvider and passes them to ApiModule.providePlaceCommand, which builds a
 * PlaceHelpService. It is the only factory here that takes an ErpApiCommandProvider without a
 * Scheduler. Each get() builds a new object.
 */
package app.di2;

import app.api.errors.ErpApiCommandProvider;
import app.command.WarehousePlaceSource;
import app.services.PlaceService;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaceCommandFactory implements Factory<WarehousePlaceSource> {
  private final ApiModule module;

  private final Provider<PlaceService> placeServiceProvider;

  private final Provider<ErpApiCommandProvider> apiProviderProvider;

  public PlaceCommandFactory(ApiModule module, Provider<PlaceService> placeServiceProvider,
      Provider<ErpApiCommandProvider> apiProviderProvider) {
    this.module = module;
    this.placeServiceProvider = placeServiceProvider;
    this.apiProviderProvider = apiProviderProvider;
  }

  @Override
  public WarehousePlaceSource get() {
    // Two provider lookups, placeService first; a failure in either means no PlaceHelpService is
    // built.
    return providePlaceCommand(module, placeServiceProvider.get(), apiProviderProvider.get());
  }

  public static PlaceCommandFactory create(ApiModule module, Provider<PlaceService> placeServiceProvider,
      Provider<ErpApiCommandProvider> apiProviderProvider) {
    // Stores the providers; none is resolved here.
    return new PlaceCommandFactory(module, placeServiceProvider, apiProviderProvider);
  }

  /**
   * Static path shared with get(). The module's result passes through Preconditions.checkNotNullFromProvides.
   */
  public static WarehousePlaceSource providePlaceCommand(ApiModule instance, PlaceService placeService,
      ErpApiCommandProvider apiProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providePlaceCommand(placeService, apiProvider));
  }
}
