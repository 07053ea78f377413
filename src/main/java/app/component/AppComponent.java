package app.component;

import alert.AlertBuilder;

import app.accounts.WarehouseLocalStore;
import app.di.provider.ServiceProvider;
import app.discovery.inject.CleanDataCommand;
import app.document.ProductRepository;
import app.product.ProductDataSource;
import app.registry.ProviderFactory;
import app.registry.SettingsRepository;
import app.registry.SyncManager;
import app.settings2.AppPreferences;
import app.storage2.SyncDiagnostics;

import place.help.PlaceHelpDataSource;

import sk.seldanex.sklad.AppSettings;

/**
 * Gathers the service, data and activity-injection accessors into one component.
 */
public interface AppComponent extends ServiceProvider, DataComponent, ActivityInjector {
    ProviderFactory getProviderFactory();

    SettingsRepository getSession();

    AppSettings getAppSettings();

    AppPreferences getAppPreferences();

    WarehouseLocalStore getSecurityManager();

    AlertBuilder getAlertBuilder();

    SyncDiagnostics getSyncDiagnostics();

    SyncManager getSyncManager();

   PlaceHelpDataSource.Factory getPreferencesComponent();

    ProductRepository getProductRepository();

    ProductDataSource getProductDataSource();

    CleanDataCommand getNetworkComponent();

    /**
     * The flag SkladApp builds AppModule with; true keeps the ERP settings shown whatever backend
     * is configured.
     */
    boolean isEnabled();

    app.command.DocumentSaver getDocumentSaver();
}
