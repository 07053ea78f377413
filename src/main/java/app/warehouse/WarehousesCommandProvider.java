/*
 * Dagger factory that builds a new LoadWarehousePlacesCommand on each get. It takes a
 * PlaceService, the warehouse repository and the ERP API provider, resolving each provider at that
 * moment.
 */
package app.warehouse;

import app.api.errors.ErpApiCommandProvider;

import dagger.internal.Factory;

import app.services.PlaceService;

import javax.inject.Provider;

import repository.WarehouseRepository;

public final class WarehousesCommandProvider implements Factory<LoadWarehousePlacesCommand> {
    private final Provider<PlaceService> warehouseServiceProvider;
    private final Provider<WarehouseRepository> repositoryProvider;
    private final Provider<ErpApiCommandProvider> erpApiProvider;

    public WarehousesCommandProvider(Provider<PlaceService> warehouseServiceProvider, Provider<WarehouseRepository> repositoryProvider, Provider<ErpApiCommandProvider> erpApiProvider) {
        this.warehouseServiceProvider = warehouseServiceProvider;
        this.repositoryProvider = repositoryProvider;
        this.erpApiProvider = erpApiProvider;
    }

    /**
     * Returns a new factory on each call; the providers are stored and resolved only in get.
     */
    public static WarehousesCommandProvider create(Provider<PlaceService> warehouseServiceProvider, Provider<WarehouseRepository> repositoryProvider, Provider<ErpApiCommandProvider> erpApiProvider) {
        return new WarehousesCommandProvider(warehouseServiceProvider, repositoryProvider, erpApiProvider);
    }

    /**
     * Builds the command from ready values. The PlaceService is passed in as warehouseService and
     * session2 as the ERP provider, in that argument order.
     */
    public static LoadWarehousePlacesCommand newInstance(PlaceService warehouseService, WarehouseRepository repository, ErpApiCommandProvider session2) {
        return new LoadWarehousePlacesCommand(warehouseService, repository, session2);
    }


    @Override
    public LoadWarehousePlacesCommand get() {
        return newInstance(this.warehouseServiceProvider.get(), this.repositoryProvider.get(), this.erpApiProvider.get());
    }
}
