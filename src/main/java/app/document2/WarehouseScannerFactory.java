package app.document2;

import app.batch3.BatchRepository;
import app.product.ProductDataSource;
import app.registry.DaoContainer;
import app.registry.SettingsRepository;

/**
 * Builds a new DocumentRepositoryImpl on every get(). The field names do not follow the provided
 * types, so the wiring is by position only.
 */
public final class WarehouseScannerFactory implements c6.b_2<DocumentRepositoryImpl> {

    private final d6.a_2<DaoContainer> daoContainerProvider;

    private final d6.a_2<BatchRepository> prefsProvider;
    private final d6.a_2<ProductDataSource> authProvider;
    private final d6.a_2<SettingsRepository> sessionProvider;

    private final d6.a_2<DocumentStore> scanHistoryProvider;
    private final d6.a_2<DocumentItemStore> syncProvider;

    public WarehouseScannerFactory(d6.a_2<DaoContainer> daoContainerProvider, d6.a_2<BatchRepository> prefsProvider, d6.a_2<ProductDataSource> authProvider, d6.a_2<SettingsRepository> sessionProvider, d6.a_2<DocumentStore> scanHistoryProvider, d6.a_2<DocumentItemStore> syncProvider) {
        this.daoContainerProvider = daoContainerProvider;
        this.prefsProvider = prefsProvider;
        this.authProvider = authProvider;
        this.sessionProvider = sessionProvider;
        this.scanHistoryProvider = scanHistoryProvider;
        this.syncProvider = syncProvider;
    }

    public static WarehouseScannerFactory create(d6.a_2<DaoContainer> daoContainerProvider, d6.a_2<BatchRepository> prefsProvider, d6.a_2<ProductDataSource> authProvider, d6.a_2<SettingsRepository> sessionProvider, d6.a_2<DocumentStore> scanHistoryProvider, d6.a_2<DocumentItemStore> syncProvider) {
        return new WarehouseScannerFactory(daoContainerProvider, prefsProvider, authProvider, sessionProvider, scanHistoryProvider, syncProvider);
    }

    @Override
    public DocumentRepositoryImpl get() {
        // The first four dependencies are resolved now. The last two are passed as b6.a_2 wrappers
        // made by c6.a_2.a instead of resolved instances.
        return WarehouseScannerFactory.newInstance(this.daoContainerProvider.get(), this.prefsProvider.get(), this.authProvider.get(), this.sessionProvider.get(), c6.a_2.a(this.scanHistoryProvider), c6.a_2.a(this.syncProvider));
    }

    /**
     * Argument order must match the DocumentRepositoryImpl constructor exactly, because two
     * swapped providers of the same type would still compile.
     */
    public static DocumentRepositoryImpl newInstance(DaoContainer daoContainer, BatchRepository prefs, ProductDataSource auth, SettingsRepository session, b6.a_2<DocumentStore> scanHistory, b6.a_2<DocumentItemStore> sync) {
        return new DocumentRepositoryImpl(daoContainer, prefs, auth, session, scanHistory, sync);
    }
}
