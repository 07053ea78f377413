/*
 * Builds a LoadInventoryCommand from three injected providers: the inventory API, a scheduler and
 * an ApiCommandProvider. Dagger calls get(), which resolves each provider once and hands the
 * values to the static newInstance, so every call yields a separate command. The static create
 * method builds this factory from the same three providers.
 */
package app.stocktaking;

import api.InventoryApi;

import app.api.errors.ApiCommandProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class LoadInventoryCommandFactory implements Factory<LoadInventoryCommand> {
    private final Provider<InventoryApi> stocktakingServiceProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<ApiCommandProvider> apiProviderProvider;

    public LoadInventoryCommandFactory(Provider<InventoryApi> stocktakingServiceProvider, Provider<Scheduler> schedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
        this.stocktakingServiceProvider = stocktakingServiceProvider;
        this.schedulerProvider = schedulerProvider;
        this.apiProviderProvider = apiProviderProvider;
    }

    public static LoadInventoryCommandFactory create(Provider<InventoryApi> stocktakingServiceProvider, Provider<Scheduler> schedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
        return new LoadInventoryCommandFactory(stocktakingServiceProvider, schedulerProvider, apiProviderProvider);
    }

    public static LoadInventoryCommand newInstance(InventoryApi stocktakingService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
        return new LoadInventoryCommand(stocktakingService, mainScheduler, apiProvider);
    }

    @Override
    public LoadInventoryCommand get() {
        // No instance is cached here. Any sharing between commands comes only from how the
        // injected providers are scoped.
        return newInstance(stocktakingServiceProvider.get(), schedulerProvider.get(), apiProviderProvider.get());
    }
}
