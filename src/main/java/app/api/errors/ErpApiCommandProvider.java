/*
 * Holds nine services as one immutable value, so a caller can receive them all through a single
 * constructor argument. The constructor rejects null for every argument and then stores each one
 * in a final field, and nothing reassigns those fields afterwards. Final fields are visible to
 * other threads once construction finishes. Getters hand back the stored references directly.
 * equals, hashCode and toString each walk the fields in constructor order and depend on the
 * constructor's null checks having already run.
 */
package app.api.errors;

import android.net.ConnectivityManager;

import app.auth.SessionManagerType;

import app.services.AuthApiService;
import app.services.VersionService;

import kotlin.jvm.internal.Intrinsics;

import app.registry.SettingsRepository;

import app.repository.EnumRepository;
import repository.WarehouseRepository;

import app.accounts.WarehouseLocalStore;

import sk.seldanex.sklad.AppSettings;

/**
 * Bundles nine services into one constructor argument. equals, hashCode and toString span all nine
 * fields in constructor order.
 */
public final class ErpApiCommandProvider {
    /**
     * Fields are declared alphabetically, but equals, hashCode and toString use constructor order,
     * which starts with versionService and ends with warehouseRepository.
     */
    private final SessionManagerType authProvider;
    private final AuthApiService authService;
    private final ConnectivityManager connectivityManager;
    private final EnumRepository enumRepository;
    private final WarehouseLocalStore securityManager;
    private final SettingsRepository session;
    private final AppSettings settings;
    private final VersionService versionService;
    private final WarehouseRepository warehouseRepository;

    /**
     * All nine arguments are required. A null throws before any field is set, so no getter returns
     * null.
     */
    public ErpApiCommandProvider(VersionService versionService, AuthApiService authService, SessionManagerType authProvider, SettingsRepository session, WarehouseLocalStore securityManager, ConnectivityManager connectivityManager, AppSettings settings, EnumRepository enumRepository, WarehouseRepository warehouseRepository) {
        // Checks follow the parameter order, so when several arguments are null the exception
        // names the earliest one, for example versionService before warehouseRepository.
        Intrinsics.checkNotNullParameter(versionService, "versionService");
        Intrinsics.checkNotNullParameter(authService, "authService");
        Intrinsics.checkNotNullParameter(authProvider, "authProvider");
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(securityManager, "securityManager");
        Intrinsics.checkNotNullParameter(connectivityManager, "connectivityManager");
        Intrinsics.checkNotNullParameter(settings, "settings");
        Intrinsics.checkNotNullParameter(enumRepository, "enumRepository");
        Intrinsics.checkNotNullParameter(warehouseRepository, "warehouseRepository");
        // The caller's references are stored as given with no copying, so state changes inside a
        // service object are seen through this holder.
        this.versionService = versionService;
        this.authService = authService;
        this.authProvider = authProvider;
        this.session = session;
        this.securityManager = securityManager;
        this.connectivityManager = connectivityManager;
        this.settings = settings;
        this.enumRepository = enumRepository;
        this.warehouseRepository = warehouseRepository;
    }

    /**
     * Returns the exact reference passed to the constructor, which is never null.
     */
    public final SessionManagerType getAuthProvider() {
        return this.authProvider;
    }

    public final AuthApiService getAuthService() {
        return this.authService;
    }

    public final ConnectivityManager getConnectivityManager() {
        return this.connectivityManager;
    }

    public final EnumRepository getEnumRepository() {
        return this.enumRepository;
    }

    public final WarehouseLocalStore getSecurityManager() {
        return this.securityManager;
    }

    public final SettingsRepository getSession() {
        return this.session;
    }

    /**
     * Like every getter here, this returns the stored reference without a copy.
     */
    public final VersionService getVersionService() {
        return this.versionService;
    }

    public final WarehouseRepository getWarehouseRepository() {
        return this.warehouseRepository;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut: the same instance is equal without comparing any field.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here. Because the class is
        // final, no subclass can make the comparison asymmetric.
        if (!(obj instanceof ErpApiCommandProvider)) {
            return false;
        }
        ErpApiCommandProvider other = (ErpApiCommandProvider) obj;
        // Field-by-field comparison in constructor order. A new field must also be added to
        // hashCode and toString, or equal values could hash differently.
        if (!Intrinsics.areEqual(this.versionService, other.versionService)) {
            return false;
        }
        // areEqual accepts null on either side and otherwise calls the first service's own equals.
        // Two holders therefore match only when every service pair matches under that service's
        // equality.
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
        if (!Intrinsics.areEqual(this.settings, other.settings)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.enumRepository, other.enumRepository)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.warehouseRepository, other.warehouseRepository)) {
            return false;
        }
        // Reached only when all nine pairs compared equal.
        return true;
    }

    /**
     * The fields are hashed without null checks because the constructor has already rejected null.
     * With only the first two hashes, say 2 for versionService and 5 for authService, the running
     * value is 2*31+5 = 67. That value is multiplied by 31 before authProvider's hash is added.
     */
    @Override
    public int hashCode() {
        // Combines the hashes with a multiplier of 31, over the same fields and order as equals.
        // Overflow wraps, which is harmless for hashing.
        return (((((((((((((((this.versionService.hashCode() * 31) + this.authService.hashCode()) * 31) + this.authProvider.hashCode()) * 31) + this.session.hashCode()) * 31) + this.securityManager.hashCode()) * 31) + this.connectivityManager.hashCode()) * 31) + this.settings.hashCode()) * 31) + this.enumRepository.hashCode()) * 31) + this.warehouseRepository.hashCode();
    }

    /**
     * Field labels in the output are fixed text, so renaming a field does not change them.
     */
    @Override
    public String toString() {
        // Prints each service through its own toString, so the output can be long.
        return "ErpApiCommandProvider(versionService=" + this.versionService + ", authService=" + this.authService + ", authProvider=" + this.authProvider + ", session=" + this.session + ", securityManager=" + this.securityManager + ", connectivityManager=" + this.connectivityManager + ", settings=" + this.settings + ", enumRepository=" + this.enumRepository + ", warehouseRepository=" + this.warehouseRepository + ")";
    }
}
