/*
 * Holds the logged-in user in a BehaviorSubject and keeps it in step with a saved last-user id in
 * AppSettings and with credentials in WarehouseLocalStore. login pushes a user and records its id.
 * logout drops that user's stored password and token, forgets the id and pushes null. restoreLogin
 * rebuilds a session from the saved id. Observers of getLoggedUser and getFeatures see every
 * change, and the feature set is recomputed from the store for each emitted user.
 */
package app.auth;

import app.account.UserAccount;
import app.account.UserID;
import app.accounts.WarehouseLocalStore;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import logging.Logger2;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.model.enums.EFeature;

public final class SessionManager implements SessionManagerType {
    private final WarehouseLocalStore securityManager;
    private final AppSettings preferenceSettings;
    /**
     * Starts out holding null, so a new subscriber gets null at once when no one is logged in.
     * Every subscriber receives the latest value first.
     */
    private final BehaviorSubject<UserAccount> loggedUserSubject;

    public SessionManager(WarehouseLocalStore securityManager, AppSettings preferenceSettings) {
        Intrinsics.checkNotNullParameter(securityManager, "securityManager");
        Intrinsics.checkNotNullParameter(preferenceSettings, "preferenceSettings");
        this.securityManager = securityManager;
        this.preferenceSettings = preferenceSettings;
        this.loggedUserSubject = BehaviorSubject.create((UserAccount) null);
    }

    @Override
    public void logout() {
        Logger2.debug("logout");
        UserAccount logged = this.loggedUserSubject.getValue();
        // Password and token are cleared only when a user was logged in. The saved last user
        // and the subject are reset either way.
        if (logged != null) {
            this.getSecurityManager().setPassword(logged, "");
            this.getSecurityManager().clearToken(logged);
        }

        this.preferenceSettings.clearLastUser();
        this.loggedUserSubject.onNext(null);
    }

    @Override
    public Observable<Set<EFeature>> getFeatures() {
        // Every emission, including the null that logout pushes, is passed to the store's
        // getFeatures, so the feature set follows each login and logout.
        Observable observable = this.loggedUserSubject.asObservable().map((user) -> featuresOf(SessionManager.this, user));
        Intrinsics.checkNotNullExpressionValue(observable, "loggedUserSubject.asObse\u2026nager.getFeatures(user) }");
        return observable;
    }

    @Override
    public void login(UserAccount userAccount) {
        // A null account counts as a logout request and is never pushed as a user.
        if (userAccount != null) {
            Logger2.debug("setLogged %s", userAccount);
            this.loggedUserSubject.onNext(userAccount);
            this.preferenceSettings.setLastUser(userAccount.getUserId());
        } else {
            this.logout();
        }

    }

    @Override
    public void restoreLogin() {
        UserID userId = this.preferenceSettings.getLastUser();
        // With no saved id nothing happens and the subject keeps its value. If the store returns
        // no session, the saved id stays in place, so the next call tries the same id again.
        if (userId != null) {
            UserAccount session = this.getSecurityManager().createSession(userId);
            if (session != null) {
                // Going through login notifies observers and saves the same id again.
                this.login(session);
            }

        }
    }

    @Override
    public Observable<UserAccount> getLoggedUser() {
        Observable<UserAccount> observable = this.loggedUserSubject.asObservable();
        Intrinsics.checkNotNullExpressionValue(observable, "loggedUserSubject.asObservable()");
        return observable;
    }

    public final WarehouseLocalStore getSecurityManager() {
        return this.securityManager;
    }

    private static final Set featuresOf(SessionManager this$0, UserAccount it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        WarehouseLocalStore manager = this$0.getSecurityManager();

        return manager.getFeatures(it);
    }
}
