/*
 * Sets the public providerFactory field of a RemoteInventoryListFragment.
 */
package inventory.ui;

import app.registry.ProviderFactory;

public final class RemoteInventoryListFragmentInjector {
    public static void setProviderFactory(RemoteInventoryListFragment target, ProviderFactory providerFactory) {
        target.providerFactory = providerFactory;
    }
}
