package app.batch3;

import c6.b_2;

import d6.a_2;

import app.registry.DaoContainer;

/**
 * Every get() creates a separate OrmScannedItemRepository, each with its own DAO holder.
 */
public final class OrmScannedItemRepositoryFactory implements b_2<OrmScannedItemRepository> {
    private final a_2<DaoContainer> daoContainerProvider;

    public OrmScannedItemRepositoryFactory(a_2<DaoContainer> daoContainerProvider) {
        this.daoContainerProvider = daoContainerProvider;
    }

    public static OrmScannedItemRepositoryFactory create(a_2<DaoContainer> daoContainerProvider) {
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
