/*
 * Sets the public batchRepository and providerFactory fields of a LocalInventoryListFragment,
 * which its load needs before the first refresh.
 */
package inventory.ui;

import app.batch3.BatchRepository;

import app.registry.ProviderFactory;

public final class LocalInventoryListFragmentInjector {
    public static void setBatchRepository(LocalInventoryListFragment target, BatchRepository batchRepository) {
        target.batchRepository = batchRepository;
    }

    public static void setProviderFactory(LocalInventoryListFragment target, ProviderFactory providerFactory) {
        target.providerFactory = providerFactory;
    }
}
