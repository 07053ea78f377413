/*
 * Builds the ApiCommandProvider and the UiActionPolicy that ActionPolicyFactory returns. Neither
 * method reads module state, and each call returns a new object.
 */
package app.di2;

import android.net.ConnectivityManager;

import api.LoginApi;

import app.accounts.WarehouseLocalStore;
import app.api.errors.ApiCommandProvider;
import app.auth.SessionManagerType;
import app.registry.SettingsRepository;
import app.registry.UiActionPolicy;

import kotlin.collections.SetsKt;

import java.util.Set;

import sk.seldanex.sklad.model.enums.EUIAction;

public final class AuthModule {

    /**
     * Passes its five arguments straight to the ApiCommandProvider constructor in the same order.
     * A change to either parameter list must be mirrored in
     * AuthControllerFactory.provideAuthController.
     */
    public ApiCommandProvider provideAuthController(
            LoginApi authService,
            SessionManagerType authProvider,
            SettingsRepository session,
            WarehouseLocalStore securityManager,
            ConnectivityManager connectivityManager
    ) {
        return new ApiCommandProvider(
                authService, authProvider, session, securityManager, connectivityManager
        );
    }

    /**
     * Policy that allows only the listed UI actions.
     */
    public UiActionPolicy provideActionPolicy() {
        return new UiActionPolicy() {
            // Fourteen actions are allowed, and anything else, null included, returns false. For
            // example, SETTINGS_REGISTRATION passes here but not in ApiModule's policy, while
            // DOCUMENT_SCAN passes in both.
            private final Set<EUIAction> allowedActions = SetsKt.setOf(
                    EUIAction.SETTINGS_REGISTRATION,
                    EUIAction.SETTINGS_LOGIN,
                    EUIAction.SETTINGS_SEND_DB,
                    EUIAction.SETTINGS_SEND_LOG,
                    EUIAction.SETTINGS_SYNC_PRODUCTS,
                    EUIAction.SETTINGS_SYNC_URL,
                    EUIAction.SETTINGS_SYNC_ZPL,
                    EUIAction.DOCUMENT_SCAN,
                    EUIAction.PRODUCT_CREATE,
                    EUIAction.PRODUCT_UPDATE,
                    EUIAction.WAREHOUSE_LOAD,
                    EUIAction.WAREHOUSE_STATUS_GROUPING,
                    EUIAction.INVENTORY_LIST_REMOTE,
                    EUIAction.INVENTORY_AUTOGENERATE
            );

            @Override
            public boolean isAllowed(EUIAction action) {
                // Only membership matters; reordering the listed actions changes nothing.
                return allowedActions.contains(action);
            }
        };
    }
}
