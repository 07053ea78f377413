/*
 * Tracks the logged-in user and the enabled features for the current authentication setup, and
 * republishes them as RxJava streams. setDataSource subscribes to the settings' server URL and
 * config. On each config emission, onAuthConfigChanged drops the previous subscriptions, restores
 * the login of the session manager taken from the ProviderFactory, and wires its user and feature
 * streams into two BehaviorSubjects and the logout PublishSubject into its logout(). A server URL
 * change repoints the host interceptor, resets serverFeatures and fires reset(), which logs out
 * through that wiring. The getters read the subjects' latest values synchronously.
 */
package app.registry;

import java.util.Set;

public final class SessionManager implements SettingsRepository {
    private final sk.seldanex.sklad.AppSettings settings;

    private final app.accounts.WarehouseLocalStore securityManager;

    private final web.host.UrlHostInterceptor hostSelectionInterceptor;

    /**
     * Holds only the subscriptions tied to the current session manager; clear() empties it while
     * keeping it usable, unlike unsubscribe(), which would cancel every later add.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Holds the latest user pushed by the session manager, or null; getUser, isLoggedIn,
     * getUserId, observeUser, observeLoggedIn and observeServerVersion all read it.
     */
    private final rx.subjects.BehaviorSubject<app.account.UserAccount> currentUserSubject;

    /**
     * A PublishSubject keeps no value, so a reset() made before onAuthConfigChanged has subscribed
     * reaches no session manager and is not replayed later.
     */
    private final rx.subjects.PublishSubject<Boolean> logoutSubject;

    /**
     * Seeded with an empty set, so isFeatureEnabled returns false for every feature until a
     * session manager emits features.
     */
    private final rx.subjects.BehaviorSubject<Set<sk.seldanex.sklad.model.enums.EFeature>> featuresSubject;

    /**
     * Kept apart from featuresSubject: only setServerFeatures and a host change write it, and
     * config changes leave it untouched.
     */
    private sk.seldanex.sklad.model.ServerFeatures serverFeatures;

    public SessionManager(sk.seldanex.sklad.AppSettings appSettings, app.accounts.WarehouseLocalStore warehouseLocalStore, web.host.UrlHostInterceptor urlHostInterceptor) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appSettings, "settings");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(warehouseLocalStore, "securityManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(urlHostInterceptor, "hostSelectionInterceptor");
        this.settings = appSettings;
        this.securityManager = warehouseLocalStore;
        this.hostSelectionInterceptor = urlHostInterceptor;
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        // starts with a null user, so subscribers get "no user" right away
        this.currentUserSubject = rx.subjects.BehaviorSubject.create((app.account.UserAccount) null);
        this.logoutSubject = rx.subjects.PublishSubject.create();
        this.featuresSubject = rx.subjects.BehaviorSubject.create(kotlin.collections.SetsKt.emptySet());
        sk.seldanex.sklad.model.ServerFeatures emptyFeatures = sk.seldanex.sklad.model.ServerFeatures.EMPTY;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(emptyFeatures, "EMPTY");
        this.serverFeatures = emptyFeatures;
    }

    /**
     * Runs once per config emission. Clearing first stops the previous session manager's streams
     * from writing into the shared subjects and detaches it from logout events, so only the newly
     * obtained one stays wired; restoreLogin is called before any subscription is made.
     */
    private static final void onAuthConfigChanged(app.registry.SessionManager sessionManager, ProviderFactory providerFactory, app.storage.SyncConfig syncConfig) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionManager, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(providerFactory, "$providerFactory");
        logging.Logger2.debug("auth config change - %s", syncConfig);
        sessionManager.subscriptions.clear();
        app.registry.AnalyticsManager.setAuthConfig(syncConfig.toString());
        final app.auth.SessionManagerType sessionManagerType = providerFactory.getSessionManager();
        sessionManagerType.restoreLogin();
        // Every notification kind is logged, each user value (null included) is sent to analytics
        // and then becomes the current user; an error is logged and ends this stream, leaving
        // currentUserSubject at its last value.
        sessionManager.subscriptions.add(sessionManagerType.getLoggedUser()
                .doOnEach(notification -> app.registry.SessionManager.logNotification(notification))
                .doOnNext(userAccount -> app.registry.SessionManager.storeUserCredentials(userAccount))
                .subscribe(userAccount -> app.registry.SessionManager.onUserNext(sessionManager, userAccount),
                        error -> app.registry.SessionManager.logUserError(error)));
        // Each feature set is sent to analytics before it replaces featuresSubject's value; an
        // error ends only this stream.
        sessionManager.subscriptions.add(sessionManagerType.getFeatures()
                .doOnNext(set -> app.registry.SessionManager.logFeaturesChange(set))
                .subscribe(set -> app.registry.SessionManager.onFeaturesNext(sessionManager, set),
                        error -> app.registry.SessionManager.logFeaturesError(error)));
        // Logout requests go only to this config's session manager, and the Boolean they carry is
        // ignored.
        sessionManager.subscriptions.add(sessionManager.logoutSubject.subscribe(
                value -> app.registry.SessionManager.onLogoutEvent(sessionManagerType, value),
                error -> app.registry.SessionManager.logLogoutError(error)));
    }

    private static final void logNotification(rx.Notification notification) {
        logging.Logger2.debug(kotlin.jvm.internal.Intrinsics.stringPlus("Session:LoggedUser:", notification.getKind()));
    }

    /**
     * Sends the username and identifier to AnalyticsManager; a null account or a null UserID sends
     * null for both.
     */
    private static final void storeUserCredentials(app.account.UserAccount userAccount) {
        app.account.UserID userId;
        String identifier = null;
        app.registry.AnalyticsManager.setUsername((userAccount == null || (userId = userAccount.getUserId()) == null) ? null : userId.getUsername());
        if (userAccount != null) {
            app.account.UserID userId2 = userAccount.getUserId();
            if (userId2 != null) {
                identifier = userId2.getIdentifier();
            }
        }
        app.registry.AnalyticsManager.setUserId(identifier);
    }

    private static final void onUserNext(app.registry.SessionManager sessionManager, app.account.UserAccount userAccount) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionManager, "this$0");
        sessionManager.currentUserSubject.onNext(userAccount);
    }

    private static final void logUserError(Throwable error) {
        logging.Logger2.error(error, "Error observing logged user");
    }

    private static final void logFeaturesChange(Set set) {
        app.registry.AnalyticsManager.setUserFeatures(set.toString());
    }

    private static final void onFeaturesNext(app.registry.SessionManager sessionManager, Set set) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionManager, "this$0");
        sessionManager.featuresSubject.onNext(set);
    }

    private static final void logFeaturesError(Throwable error) {
        logging.Logger2.error(error, "Error observing features");
    }

    private static final void onLogoutEvent(app.auth.SessionManagerType sessionManagerType, Boolean value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionManagerType, "$this_apply");
        sessionManagerType.logout();
    }

    private static final void logLogoutError(Throwable error) {
        logging.Logger2.error(error, "Error observing logout events");
    }

    /**
     * Backs observeServerVersion: the stream carries securityManager.getRealName for each user
     * value, the initial null included.
     */
    private static final String resolveRealName(app.registry.SessionManager sessionManager, app.account.UserAccount userAccount) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionManager, "this$0");
        return sessionManager.securityManager.getRealName(userAccount);
    }

    private static final Boolean isUserPresent(app.account.UserAccount userAccount) {
        return Boolean.valueOf(userAccount != null);
    }

    /**
     * For each URL emission, the interceptor gets the new host first, cached server features go
     * back to EMPTY, then reset() asks the current session manager to log out.
     */
    private static final void onHostChanged(app.registry.SessionManager sessionManager, String serverUrl) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionManager, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(serverUrl, "it");
        sessionManager.hostSelectionInterceptor.applyHost(serverUrl);
        sk.seldanex.sklad.model.ServerFeatures emptyFeatures = sk.seldanex.sklad.model.ServerFeatures.EMPTY;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(emptyFeatures, "EMPTY");
        sessionManager.setServerFeatures(emptyFeatures);
        sessionManager.reset();
    }

    @Override // SettingsRepository
    public void reset() {
        // Reaches only the session manager wired by the latest config change, if there is one.
        this.logoutSubject.onNext(true);
    }

    @Override // SettingsRepository
    public rx.Observable<Set<sk.seldanex.sklad.model.enums.EFeature>> observeFeatures() {
        rx.subjects.BehaviorSubject<Set<sk.seldanex.sklad.model.enums.EFeature>> behaviorSubject = this.featuresSubject;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(behaviorSubject, "features");
        return behaviorSubject;
    }

    @Override // SettingsRepository
    public rx.Observable<app.account.UserAccount> observeUser() {
        rx.subjects.BehaviorSubject<app.account.UserAccount> behaviorSubject = this.currentUserSubject;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(behaviorSubject, "currentUser");
        return behaviorSubject;
    }

    @Override // SettingsRepository
    public boolean isLoggedIn() {
        return getUser() != null;
    }

    @Override // SettingsRepository
    public rx.Observable<String> observeServerVersion() {
        final app.registry.SessionManager sessionManager = this;
        rx.Observable<String> observableMap = this.currentUserSubject.map(userAccount -> app.registry.SessionManager.resolveRealName(sessionManager, userAccount));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(observableMap, "currentUser.map { securi…Manager.getRealName(it) }");
        return observableMap;
    }

    @Override // SettingsRepository
    public boolean isFeatureEnabled(sk.seldanex.sklad.model.enums.EFeature eFeature) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eFeature, "feature");
        // Example: after features {A} are emitted, isFeatureEnabled(A) is true and any other
        // feature false; a null value counts as an empty set.
        Set<sk.seldanex.sklad.model.enums.EFeature> value = this.featuresSubject.getValue();
        if (value == null) {
            value = kotlin.collections.SetsKt.emptySet();
        }
        return value.contains(eFeature);
    }

    @Override // SettingsRepository
    public String getUserId() {
        String username;
        app.account.UserAccount user = getUser();
        if (user != null) {
            app.account.UserID userId = user.getUserId();
            if (userId == null || (username = userId.getUsername()) == null) {
                username = "";
            }
            return username;
        }
        return "";
    }

    @Override // SettingsRepository
    public app.account.UserAccount getUser() {
        return this.currentUserSubject.getValue();
    }

    @Override // SettingsRepository
    public void setDataSource(final ProviderFactory providerFactory) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(providerFactory, "providerFactory");
        final app.registry.SessionManager sessionManager = this;
        this.settings.observeServerUrl().subscribe(serverUrl -> app.registry.SessionManager.onHostChanged(sessionManager, serverUrl));
        this.settings.observeConfig().subscribe(syncConfig -> app.registry.SessionManager.onAuthConfigChanged(sessionManager, providerFactory, syncConfig));
    }

    @Override // SettingsRepository
    public void setServerFeatures(sk.seldanex.sklad.model.ServerFeatures serverFeatures) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serverFeatures, "<set-?>");
        this.serverFeatures = serverFeatures;
    }

    @Override // SettingsRepository
    public sk.seldanex.sklad.model.ServerFeatures getServerFeatures() {
        return this.serverFeatures;
    }

    @Override // SettingsRepository
    public rx.Observable<Boolean> observeLoggedIn() {
        rx.Observable<Boolean> observableMap = this.currentUserSubject.map(userAccount -> app.registry.SessionManager.isUserPresent(userAccount));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(observableMap, "currentUser.map { it != null }");
        return observableMap;
    }
}
