/*
 * Holds session and server settings: server features, per-feature checks, the logged-in user and
 * id, and the server version. Besides the synchronous getters, it returns rx Observables for
 * features, login state, server version and user, and it declares reset and
 * setDataSource(ProviderFactory).
 */
package app.registry;

import java.util.Set;

import rx.Observable;

import sk.seldanex.sklad.model.ServerFeatures;
import sk.seldanex.sklad.model.enums.EFeature;

import app.account.UserAccount;

public interface SettingsRepository {
   void setServerFeatures(ServerFeatures features);

   String getUserId();

   boolean isFeatureEnabled(EFeature feature);

   UserAccount getUser();

   Observable<Set<EFeature>> observeFeatures();

   boolean isLoggedIn();

   ServerFeatures getServerFeatures();

   void reset();

   void setDataSource(ProviderFactory factory);

   Observable<Boolean> observeLoggedIn();

   Observable<String> observeServerVersion();

   Observable<UserAccount> observeUser();
}
