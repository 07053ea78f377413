/*
 * Contract for session handling: log in, log out, restore the last login, and observe the logged
 * user and its features.
 */
package app.auth;

import app.account.UserAccount;

import java.util.Set;

import rx.Observable;

import sk.seldanex.sklad.model.enums.EFeature;

public interface SessionManagerType {
   void logout();

   Observable<Set<EFeature>> getFeatures();

   void login(UserAccount userAccount);

   void restoreLogin();

   Observable<UserAccount> getLoggedUser();
}
