/*
 * Static setters that each assign one dependency to a field of the initialization activity: a
 * database helper provider, an alert builder, app settings and a warehouse local store. They keep
 * no state and each writes a different field, so the order of calls does not change the result.
 */
package app.activity.inject;

import app.accounts.WarehouseLocalStore;
import alert.AlertBuilder;
import app.database.ScannerDbHelper;
import javax.inject.Provider;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.activity.InitializationActivity;

/**
 * Dependencies are injected here.
 */
public final class InitializationInjector {

    public static void injectRepository(InitializationActivity host, Provider<ScannerDbHelper> ormHelperProvider) {
        host.ormHelperProvider = ormHelperProvider;
    }

    public static void injectHandler(InitializationActivity host, AlertBuilder alertBuilder) {
        host.alertBuilder = alertBuilder;
    }

    public static void injectController(InitializationActivity host, AppSettings settings) {
        host.appSettings = settings;
    }

    public static void injectService(InitializationActivity host, WarehouseLocalStore warehouseLocalStore) {
        host.settingsStore = warehouseLocalStore;
    }
}
