/*
 * Dagger factory that builds a ProductRepository from three providers, a DaoHelper, a
 * SettingsRepository and a WarehouseLocalStore. Each call to get() reads all three providers and
 * passes them in that order to a new repository, so no instance is shared between calls.
 */
package app.product;

import app.accounts.WarehouseLocalStore;
import app.registry.DaoHelper;
import app.registry.SettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductDataFactory implements Factory<ProductRepository> {
    private final Provider<DaoHelper> productsProvider;
    private final Provider<SettingsRepository> krtProvider;
    private final Provider<WarehouseLocalStore> apiProvider;

    /**
     * The field names do not match the types they hold. The order DaoHelper, SettingsRepository,
     * WarehouseLocalStore is what reaches the repository constructor.
     */
    public ProductDataFactory(Provider<DaoHelper> productsProvider, Provider<SettingsRepository> krtProvider, Provider<WarehouseLocalStore> apiProvider) {
        this.productsProvider = productsProvider;
        this.krtProvider = krtProvider;
        this.apiProvider = apiProvider;
    }

    public static ProductDataFactory create(Provider<DaoHelper> productsProvider, Provider<SettingsRepository> krtProvider, Provider<WarehouseLocalStore> apiProvider) {
        return new ProductDataFactory(productsProvider, krtProvider, apiProvider);
    }

    public static ProductRepository newInstance(DaoHelper productsProvider, SettingsRepository krtProvider, WarehouseLocalStore apiProvider) {
        return new ProductRepository(productsProvider, krtProvider, apiProvider);
    }

    @Override
    public ProductRepository get() {
        // Reordering these arguments would change which dependency the repository receives in each
        // constructor slot.
        return newInstance(this.productsProvider.get(), this.krtProvider.get(), this.apiProvider.get());
    }
}
