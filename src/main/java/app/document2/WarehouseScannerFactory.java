/*
 * Dagger factory that builds a DocumentRepositoryImpl from six providers: a DaoContainer,
 * BatchRepository, ProductDataSource, SettingsRepository, DocumentStore and DocumentItemStore.
 * Each get() call makes a new instance, resolving four dependencies at once and handing over the
 * last two as lazy wrappers. The static create and newInstance give the same construction without
 * an existing factory or from ready dependencies.
 */
package app.document2;

import app.batch3.BatchRepository;
import app.product.ProductDataSource;
import app.registry.DaoContainer;
import app.registry.SettingsRepository;

public final class WarehouseScannerFactory implements dagger.internal.Factory<DocumentRepositoryImpl> {

    /**
     * The providers are kept rather than resolved, so every get() asks them afresh.
     */
    private final javax.inject.Provider<DaoContainer> daoContainerProvider;

    private final javax.inject.Provider<BatchRepository> prefsProvider;
    private final javax.inject.Provider<ProductDataSource> authProvider;
    private final javax.inject.Provider<SettingsRepository> sessionProvider;

    private final javax.inject.Provider<DocumentStore> scanHistoryProvider;
    private final javax.inject.Provider<DocumentItemStore> syncProvider;

    /**
     * Parameter order matters: get() and newInstance pass the six values to DocumentRepositoryImpl
     * in this same order.
     */
    public WarehouseScannerFactory(javax.inject.Provider<DaoContainer> daoContainerProvider, javax.inject.Provider<BatchRepository> prefsProvider, javax.inject.Provider<ProductDataSource> authProvider, javax.inject.Provider<SettingsRepository> sessionProvider, javax.inject.Provider<DocumentStore> scanHistoryProvider, javax.inject.Provider<DocumentItemStore> syncProvider) {
        this.daoContainerProvider = daoContainerProvider;
        this.prefsProvider = prefsProvider;
        this.authProvider = authProvider;
        this.sessionProvider = sessionProvider;
        this.scanHistoryProvider = scanHistoryProvider;
        this.syncProvider = syncProvider;
    }

    public static WarehouseScannerFactory create(javax.inject.Provider<DaoContainer> daoContainerProvider, javax.inject.Provider<BatchRepository> prefsProvider, javax.inject.Provider<ProductDataSource> authProvider, javax.inject.Provider<SettingsRepository> sessionProvider, javax.inject.Provider<DocumentStore> scanHistoryProvider, javax.inject.Provider<DocumentItemStore> syncProvider) {
        return new WarehouseScannerFactory(daoContainerProvider, prefsProvider, authProvider, sessionProvider, scanHistoryProvider, syncProvider);
    }

    @Override
    public DocumentRepositoryImpl get() {
        // The first four dependencies are resolved now. The last two are passed as dagger.Lazy wrappers
        // made by dagger.internal.DoubleCheck.lazy instead of resolved instances.
        return WarehouseScannerFactory.newInstance(this.daoContainerProvider.get(), this.prefsProvider.get(), this.authProvider.get(), this.sessionProvider.get(), dagger.internal.DoubleCheck.lazy(this.scanHistoryProvider), dagger.internal.DoubleCheck.lazy(this.syncProvider));
    }

    /**
     * The two dagger.Lazy arguments defer resolving the stores until the repository first reads
     * them; DoubleCheck.lazy in get() makes each wrapper resolve its provider at most once.
     */
    public static DocumentRepositoryImpl newInstance(DaoContainer daoContainer, BatchRepository prefs, ProductDataSource auth, SettingsRepository session, dagger.Lazy<DocumentStore> scanHistory, dagger.Lazy<DocumentItemStore> sync) {
        return new DocumentRepositoryImpl(daoContainer, prefs, auth, session, scanHistory, sync);
    }
}
