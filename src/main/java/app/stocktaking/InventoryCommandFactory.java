/*
 * Builds a GenerateInventoryDiffCommand from three injected providers: the inventory API, a
 * scheduler and an ApiCommandProvider. Dagger's Factory contract is met through get(), which
 * resolves each provider and passes the values to the static newInstance. Because get() calls the
 * constructor directly, every call returns a new command object. The static create method is the
 * matching way to build this factory from the three providers.
 */
package app.stocktaking;

import api.InventoryApi;

import app.api.errors.ApiCommandProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Scheduler;

public final class InventoryCommandFactory implements Factory<GenerateInventoryDiffCommand> {
    private final Provider<InventoryApi> stocktakingServiceProvider;
    private final Provider<Scheduler> schedulerProvider;
    private final Provider<ApiCommandProvider> apiProviderProvider;

    public InventoryCommandFactory(Provider<InventoryApi> stocktakingServiceProvider, Provider<Scheduler> schedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
        this.stocktakingServiceProvider = stocktakingServiceProvider;
        this.schedulerProvider = schedulerProvider;
        this.apiProviderProvider = apiProviderProvider;
    }

    public static InventoryCommandFactory create(Provider<InventoryApi> stocktakingServiceProvider, Provider<Scheduler> schedulerProvider, Provider<ApiCommandProvider> apiProviderProvider) {
        return new InventoryCommandFactory(stocktakingServiceProvider, schedulerProvider, apiProviderProvider);
    }

    public static GenerateInventoryDiffCommand newInstance(InventoryApi stocktakingService, Scheduler mainScheduler, ApiCommandProvider apiProvider) {
        return new GenerateInventoryDiffCommand(stocktakingService, mainScheduler, apiProvider);
    }

    @Override
    public GenerateInventoryDiffCommand get() {
        // Each call resolves all three providers again, so whether the command's dependencies are
        // shared between commands depends on how those providers are scoped, not on this factory.
        return newInstance(stocktakingServiceProvider.get(), schedulerProvider.get(), apiProviderProvider.get());
    }
}
