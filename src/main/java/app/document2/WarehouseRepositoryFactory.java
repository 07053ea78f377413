package app.document2;

import app.registry.DaoContainer;
import app.registry.SettingsRepository;

/**
 * Builds a fresh WarehouseRepository on every get(). Each instance opens its own two reload
 * subscriptions.
 */
public final class WarehouseRepositoryFactory implements c6.b_2<WarehouseRepository> {

    private final d6.a_2<DaoContainer> daoContainerProvider;
    private final d6.a_2<SettingsRepository> sessionProvider;

    public WarehouseRepositoryFactory(d6.a_2<DaoContainer> daoContainerProvider, d6.a_2<SettingsRepository> sessionProvider) {
        this.daoContainerProvider = daoContainerProvider;
        this.sessionProvider = sessionProvider;
    }

    public static WarehouseRepositoryFactory create(d6.a_2<DaoContainer> daoContainerProvider, d6.a_2<SettingsRepository> sessionProvider) {
        return new WarehouseRepositoryFactory(daoContainerProvider, sessionProvider);
    }

    @Override
    public WarehouseRepository get() {
        // Both providers are resolved at each get(), not at factory creation.
        return WarehouseRepositoryFactory.newInstance(this.daoContainerProvider.get(), this.sessionProvider.get());
    }

    public static WarehouseRepository newInstance(DaoContainer daoContainer, SettingsRepository session) {
        return new WarehouseRepository(daoContainer, session);
    }
}
