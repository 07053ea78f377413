/*
 * Dagger factory that builds a WarehouseRepository from a DaoContainer and a SettingsRepository
 * taken from their providers.
 */
package app.document2;

import app.registry.DaoContainer;
import app.registry.SettingsRepository;

public final class WarehouseRepositoryFactory implements dagger.internal.Factory<WarehouseRepository> {

    private final javax.inject.Provider<DaoContainer> daoContainerProvider;
    private final javax.inject.Provider<SettingsRepository> sessionProvider;

    public WarehouseRepositoryFactory(javax.inject.Provider<DaoContainer> daoContainerProvider, javax.inject.Provider<SettingsRepository> sessionProvider) {
        this.daoContainerProvider = daoContainerProvider;
        this.sessionProvider = sessionProvider;
    }

    public static WarehouseRepositoryFactory create(javax.inject.Provider<DaoContainer> daoContainerProvider, javax.inject.Provider<SettingsRepository> sessionProvider) {
        return new WarehouseRepositoryFactory(daoContainerProvider, sessionProvider);
    }

    /**
     * Builds a fresh repository on every call, and each one subscribes its own load pipelines to
     * the session's user stream.
     */
    @Override
    public WarehouseRepository get() {
        return WarehouseRepositoryFactory.newInstance(this.daoContainerProvider.get(), this.sessionProvider.get());
    }

    /**
     * Static path for callers that already hold both dependencies.
     */
    public static WarehouseRepository newInstance(DaoContainer daoContainer, SettingsRepository session) {
        return new WarehouseRepository(daoContainer, session);
    }
}
