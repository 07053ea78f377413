/*
 * Dagger factory that builds a new OrmScannedItemRepository on every get call, taking the
 * DaoContainer from its provider at that moment; the static create and newInstance let callers
 * build the factory or the repository directly, and nothing is cached.
 */
package app.batch3;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.registry.DaoContainer;

public final class OrmScannedItemRepositoryFactory implements Factory<OrmScannedItemRepository> {
    private final Provider<DaoContainer> daoContainerProvider;

    public OrmScannedItemRepositoryFactory(Provider<DaoContainer> daoContainerProvider) {
        this.daoContainerProvider = daoContainerProvider;
    }

    public static OrmScannedItemRepositoryFactory create(Provider<DaoContainer> daoContainerProvider) {
        return new OrmScannedItemRepositoryFactory(daoContainerProvider);
    }

    public static OrmScannedItemRepository newInstance(DaoContainer daoContainer) {
        return new OrmScannedItemRepository(daoContainer);
    }

    @Override
    public OrmScannedItemRepository get() {
        return newInstance(daoContainerProvider.get());
    }
}
