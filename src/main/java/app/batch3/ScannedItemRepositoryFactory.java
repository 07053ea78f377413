/*
 * Dagger factory that produces a BatchRepositoryImpl. Each get call reads the DaoContainer,
 * ProductDataSource and SettingsRepository from their providers. It wraps the
 * ScannedItemRepository provider in DoubleCheck.lazy, which asks that provider at most once per
 * built instance and only when first used.
 */
package app.batch3;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.product.ProductDataSource;
import app.registry.DaoContainer;
import app.registry.SettingsRepository;

public final class ScannedItemRepositoryFactory implements Factory<BatchRepositoryImpl> {
    private final Provider<DaoContainer> daoContainerProvider;

    /**
     * Supplies the ProductDataSource passed as the second constructor argument.
     */
    private final Provider<ProductDataSource> settingsProvider;

    /**
     * Supplies the SettingsRepository passed as the third constructor argument.
     */
    private final Provider<SettingsRepository> preferencesProvider;

    private final Provider<ScannedItemRepository> itemRepositoryProvider;

    public ScannedItemRepositoryFactory(Provider<DaoContainer> daoContainerProvider, Provider<ProductDataSource> settingsProvider, Provider<SettingsRepository> preferencesProvider, Provider<ScannedItemRepository> itemRepositoryProvider) {
        this.daoContainerProvider = daoContainerProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.itemRepositoryProvider = itemRepositoryProvider;
    }

    public static ScannedItemRepositoryFactory create(Provider<DaoContainer> daoContainerProvider, Provider<ProductDataSource> settingsProvider, Provider<SettingsRepository> preferencesProvider, Provider<ScannedItemRepository> itemRepositoryProvider) {
        return new ScannedItemRepositoryFactory(daoContainerProvider, settingsProvider, preferencesProvider, itemRepositoryProvider);
    }

    /**
     * Takes a dagger.Lazy rather than the repository itself, so direct callers must wrap it;
     * nothing here resolves the item repository.
     */
    public static BatchRepositoryImpl newInstance(DaoContainer daoContainer, ProductDataSource productDataSource, SettingsRepository settingsRepository, dagger.Lazy<ScannedItemRepository> lazy) {
        return new BatchRepositoryImpl(daoContainer, productDataSource, settingsRepository, lazy);
    }

    @Override
    public BatchRepositoryImpl get() {
        // The item repository provider is not called here. It is passed on through dagger.internal.DoubleCheck.lazy,
        // matching the dagger.Lazy type that newInstance expects.
        return newInstance(daoContainerProvider.get(), settingsProvider.get(), preferencesProvider.get(), dagger.internal.DoubleCheck.lazy(itemRepositoryProvider));
    }
}
