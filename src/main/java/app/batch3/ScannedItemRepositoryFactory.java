package app.batch3;

import c6.b_2;

import d6.a_2;

import app.product.ProductDataSource;
import app.registry.DaoContainer;
import app.registry.SettingsRepository;

/**
 * Builds a new BatchRepositoryImpl on each get() from four providers. settingsProvider supplies
 * the ProductDataSource and preferencesProvider the SettingsRepository, so keep the argument order
 * matching BatchRepositoryImpl's constructor.
 */
public final class ScannedItemRepositoryFactory implements b_2<BatchRepositoryImpl> {
    private final a_2<DaoContainer> daoContainerProvider;

    private final a_2<ProductDataSource> settingsProvider;

    private final a_2<SettingsRepository> preferencesProvider;

    private final a_2<ScannedItemRepository> itemRepositoryProvider;

    public ScannedItemRepositoryFactory(a_2<DaoContainer> daoContainerProvider, a_2<ProductDataSource> settingsProvider, a_2<SettingsRepository> preferencesProvider, a_2<ScannedItemRepository> itemRepositoryProvider) {
        this.daoContainerProvider = daoContainerProvider;
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
        this.itemRepositoryProvider = itemRepositoryProvider;
    }

    public static ScannedItemRepositoryFactory create(a_2<DaoContainer> daoContainerProvider, a_2<ProductDataSource> settingsProvider, a_2<SettingsRepository> preferencesProvider, a_2<ScannedItemRepository> itemRepositoryProvider) {
        return new ScannedItemRepositoryFactory(daoContainerProvider, settingsProvider, preferencesProvider, itemRepositoryProvider);
    }

    public static BatchRepositoryImpl newInstance(DaoContainer daoContainer, ProductDataSource productDataSource, SettingsRepository settingsRepository, b6.a_2<ScannedItemRepository> lazy) {
        return new BatchRepositoryImpl(daoContainer, productDataSource, settingsRepository, lazy);
    }

    @Override
    public BatchRepositoryImpl get() {
        // The item repository provider is not called here. It is passed on through c6.a_2.a,
        // matching the b6.a_2 type that newInstance expects.
        return newInstance(daoContainerProvider.get(), settingsProvider.get(), preferencesProvider.get(), c6.a_2.a(itemRepositoryProvider));
    }
}
