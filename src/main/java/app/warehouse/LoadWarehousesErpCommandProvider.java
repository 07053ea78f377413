/*
 * Dagger factory that builds a new LoadWarehousesErpCommand on each get. It takes the warehouse
 * repository, the result scheduler and the ERP API provider, each from its provider at that
 * moment.
 */
package app.warehouse;

import app.api.errors.ErpApiCommandProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import repository.WarehouseRepository;

import rx.Scheduler;

public final class LoadWarehousesErpCommandProvider implements Factory<LoadWarehousesErpCommand> {
    private final Provider<WarehouseRepository> warehouseRepositoryProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<ErpApiCommandProvider> erpApiProvider;

    public LoadWarehousesErpCommandProvider(Provider<WarehouseRepository> warehouseRepositoryProvider, Provider<Scheduler> schedulerProvider, Provider<ErpApiCommandProvider> erpApiProvider) {
        this.warehouseRepositoryProvider = warehouseRepositoryProvider;
        this.schedulerProvider = schedulerProvider;
        this.erpApiProvider = erpApiProvider;
    }

    /**
     * Returns a new factory on each call; the providers are kept unresolved until get.
     */
    public static LoadWarehousesErpCommandProvider create(Provider<WarehouseRepository> warehouseRepositoryProvider, Provider<Scheduler> schedulerProvider, Provider<ErpApiCommandProvider> erpApiProvider) {
        return new LoadWarehousesErpCommandProvider(warehouseRepositoryProvider, schedulerProvider, erpApiProvider);
    }

    /**
     * Builds a command from ready values; session2 is the ERP provider, passed on as the command's
     * erpApiProvider.
     */
    public static LoadWarehousesErpCommand newInstance(WarehouseRepository warehouseRepository, Scheduler mainScheduler, ErpApiCommandProvider session2) {
        return new LoadWarehousesErpCommand(warehouseRepository, mainScheduler, session2);
    }


    @Override
    public LoadWarehousesErpCommand get() {
        // Each get resolves all three providers again, so whether instances are shared depends on
        // those providers.
        return newInstance(this.warehouseRepositoryProvider.get(), this.schedulerProvider.get(), this.erpApiProvider.get());
    }
}
