/*
 * Dagger factory that builds SessionManager objects from a WarehouseLocalStore provider and an
 * AppSettings provider. get reads both providers on every call and hands the results to the static
 * create, so each call yields a new SessionManager and nothing is cached here. of and create are
 * static shortcuts for building the factory, or a SessionManager from ready instances, without
 * going through get.
 */
package app.auth;

import app.accounts.WarehouseLocalStore;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.seldanex.sklad.AppSettings;

public final class SessionManagerFactory implements Factory<SessionManager> {
   private final Provider<WarehouseLocalStore> securityManagerProvider;
   private final Provider<AppSettings> preferenceSettingsProvider;

   public SessionManagerFactory(Provider<WarehouseLocalStore> securityManagerProvider, Provider<AppSettings> preferenceSettingsProvider) {
      this.securityManagerProvider = securityManagerProvider;
      this.preferenceSettingsProvider = preferenceSettingsProvider;
   }

   public static SessionManagerFactory of(Provider<WarehouseLocalStore> securityManagerProvider, Provider<AppSettings> preferenceSettingsProvider) {
      return new SessionManagerFactory(securityManagerProvider, preferenceSettingsProvider);
   }

   public static SessionManager create(WarehouseLocalStore securityManager, AppSettings preferenceSettings) {
      return new SessionManager(securityManager, preferenceSettings);
   }

   @Override
   public SessionManager get() {
      return create(this.securityManagerProvider.get(), this.preferenceSettingsProvider.get());
   }
}
