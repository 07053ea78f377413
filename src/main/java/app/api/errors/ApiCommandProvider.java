/*
 * Bundles five collaborators for API commands: a login API, a session manager, a settings
 * repository, a warehouse local store and the Android ConnectivityManager. The constructor rejects
 * any null argument, and the getters return the stored instances. ChangesLoadCommand reads the
 * cached user through getSession and last-sync times through getSecurityManager. Equality, hashing
 * and toString follow value semantics over all five fields.
 */
package app.api.errors;

import android.net.ConnectivityManager;

import api.LoginApi;

import app.auth.SessionManagerType;

import kotlin.jvm.internal.Intrinsics;

import app.registry.SettingsRepository;

import app.accounts.WarehouseLocalStore;

public final class ApiCommandProvider {
    private final SessionManagerType authProvider;
    private final LoginApi authService;
    private final ConnectivityManager connectivityManager;
    private final WarehouseLocalStore securityManager;
    private final SettingsRepository session;

    public ApiCommandProvider(LoginApi authService, SessionManagerType authProvider, SettingsRepository session, WarehouseLocalStore securityManager, ConnectivityManager connectivityManager) {
        // Each check throws before any field is assigned, so a partly filled provider is never
        // created.
        Intrinsics.checkNotNullParameter(authService, "authService");
        Intrinsics.checkNotNullParameter(authProvider, "authProvider");
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(securityManager, "securityManager");
        Intrinsics.checkNotNullParameter(connectivityManager, "connectivityManager");
        this.authService = authService;
        this.authProvider = authProvider;
        this.session = session;
        this.securityManager = securityManager;
        this.connectivityManager = connectivityManager;
    }

    public final SessionManagerType getAuthProvider() {
        return this.authProvider;
    }

    public final LoginApi getAuthService() {
        return this.authService;
    }

    public final ConnectivityManager getConnectivityManager() {
        return this.connectivityManager;
    }

    public final WarehouseLocalStore getSecurityManager() {
        return this.securityManager;
    }

    public final SettingsRepository getSession() {
        return this.session;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiCommandProvider)) {
            return false;
        }
        ApiCommandProvider other = (ApiCommandProvider) obj;
        // Fields are compared with null-safe equals, in the same order hashCode folds them; two
        // providers are equal only when every collaborator is equal.
        if (!Intrinsics.areEqual(this.authService, other.authService)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.authProvider, other.authProvider)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.session, other.session)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.securityManager, other.securityManager)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.connectivityManager, other.connectivityManager)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold in field order: with field hashes a, b, c, d, e the result
        // is (((a*31+b)*31+c)*31+d)*31+e, wrapping on int overflow. The constructor forbids nulls,
        // so none of these hashCode calls can hit null.
        return (((((((this.authService.hashCode() * 31) + this.authProvider.hashCode()) * 31) + this.session.hashCode()) * 31) + this.securityManager.hashCode()) * 31) + this.connectivityManager.hashCode();
    }

    @Override
    public String toString() {
        // Embeds each collaborator's own toString, so the output depends on how those types print
        // themselves.
        return "ApiCommandProvider(authService=" + this.authService + ", authProvider=" + this.authProvider + ", session=" + this.session + ", securityManager=" + this.securityManager + ", connectivityManager=" + this.connectivityManager + ")";
    }
}
