/*
 * Dagger factory that builds a new LoadWarehouseMovementsApi2Command on each get. It takes the API
 * service, the scheduler the results are observed on and the API command provider from their
 * providers at that moment.
 */
package app.warehouse;

import app.api.errors.ApiCommandProvider;

import api.WarehouseApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class LoadWarehouseMovementsApi2CommandProvider implements Factory<LoadWarehouseMovementsApi2Command> {
    private final Provider<WarehouseApi> warehouseServiceProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<ApiCommandProvider> apiProvider;

    public LoadWarehouseMovementsApi2CommandProvider(Provider<WarehouseApi> warehouseServiceProvider, Provider<Scheduler> schedulerProvider, Provider<ApiCommandProvider> apiProvider) {
        this.warehouseServiceProvider = warehouseServiceProvider;
        this.schedulerProvider = schedulerProvider;
        this.apiProvider = apiProvider;
    }

    /**
     * Returns a new factory on each call; the providers are stored, not resolved, until get.
     */
    public static LoadWarehouseMovementsApi2CommandProvider create(Provider<WarehouseApi> warehouseServiceProvider, Provider<Scheduler> schedulerProvider, Provider<ApiCommandProvider> apiProvider) {
        return new LoadWarehouseMovementsApi2CommandProvider(warehouseServiceProvider, schedulerProvider, apiProvider);
    }

    /**
     * Creates a command from ready values without providers. get calls it after resolving each
     * provider, in the order service, scheduler, API provider.
     */
    public static LoadWarehouseMovementsApi2Command newInstance(WarehouseApi warehouseService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
        return new LoadWarehouseMovementsApi2Command(warehouseService, mainScheduler, apiProvider);
    }


    @Override
    public LoadWarehouseMovementsApi2Command get() {
        return newInstance(this.warehouseServiceProvider.get(), this.schedulerProvider.get(), this.apiProvider.get());
    }
}
