/*
 * Builds a SaveInventoryCommand from three injected providers: the inventory API, a scheduler and
 * an ApiCommandProvider. Dagger calls get(), which resolves all three and passes them to the
 * static newInstance, so each call constructs a separate command. The static create method is the
 * way to build this factory from the providers.
 */
package app.stocktaking;

import api.InventoryApi;

import app.api.errors.ApiCommandProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class SaveInventoryCommandFactory implements Factory<SaveInventoryCommand> {
    private final Provider<InventoryApi> stocktakingServiceProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<ApiCommandProvider> apiProviderProvider;

    public SaveInventoryCommandFactory(Provider<InventoryApi> stocktakingServiceProvider, Provider<Scheduler> schedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
        this.stocktakingServiceProvider = stocktakingServiceProvider;
        this.schedulerProvider = schedulerProvider;
        this.apiProviderProvider = apiProviderProvider;
    }

    public static SaveInventoryCommandFactory create(Provider<InventoryApi> stocktakingServiceProvider, Provider<Scheduler> schedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
        return new SaveInventoryCommandFactory(stocktakingServiceProvider, schedulerProvider, apiProviderProvider);
    }

    public static SaveInventoryCommand newInstance(InventoryApi stocktakingService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
        return new SaveInventoryCommand(stocktakingService, mainScheduler, apiProvider);
    }

    @Override
    public SaveInventoryCommand get() {
        // The factory keeps no instance of its own. Whether dependencies are shared depends
        // entirely on how the supplied providers are scoped.
        return newInstance(stocktakingServiceProvider.get(), schedulerProvider.get(), apiProviderProvider.get());
    }
}
