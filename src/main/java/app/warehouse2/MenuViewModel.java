/*
 * Drives the main menu screen. It loads menu items together with the user's favorite menu types,
 * turns row clicks into IntentProviders, and supplies toolbar state and the logout confirmation.
 * The constructor wires three Rx pipelines: menu items combined with a refresh trigger feed
 * MenuAdapter on the main thread, user, server version and login state feed toolbarSubject, and
 * row events pass through resolveClick onto the clicks subject. Each menu type maps to a launcher
 * singleton with no state, wrapped in a FunctionIntentProvider, so whoever observes getClicks only
 * supplies a Context. All three subscriptions sit in one CompositeSubscription, which onCleared
 * clears.
 */
package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.account.UserAccount;
import app.account.UserID;
import app.accounts.WarehouseLocalStore;
import alert.AlertBuilder;
import app.command.MenuProvider;
import app.component.AppComponent;
import app.extensions.ActivityComponent;
import app.extensions.DialogExtensionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import app.list.ItemEventAdapter;
import app.menu.MenuAdapter;
import app.registry.SettingsRepository;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.util2.ObservableUtils;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.model.lists.MenuItem;
import sk.seldanex.sklad.model.lists.MenuType;

public final class MenuViewModel extends ViewModel {
    private final AlertBuilder alertBuilder;
    /**
     * Receives each (items, favorites) pair through submitItems; menuAdapter wraps this same
     * instance, so row events refer to the rows being shown.
     */
    private final MenuAdapter menuData;
    private final ItemEventAdapter<MenuAdapter.MenuRow> menuAdapter;
    /**
     * Carries an IntentProvider for each resolved row click and for checkLogin's login launch; as
     * a PublishSubject it does not replay, so an observer that subscribes late misses earlier
     * emissions.
     */
    private final PublishSubject<IntentProvider> clickEvents;
    /**
     * Owns every subscription made in the constructor and is cleared in onCleared.
     */
    private final CompositeSubscription subscriptions;
    private final SettingsRepository session;
    private final WarehouseLocalStore securityManager;
    /**
     * Replays the latest ToolbarConfig to new subscribers, but holds nothing until all three
     * toolbar sources have emitted at least once.
     */
    private final BehaviorSubject<ToolbarConfig> toolbarSubject;
    /**
     * Created holding Unit, so the menu combineLatest does not wait for a refresh() call before
     * its first pair; each later emission re-runs buildMenu.
     */
    private final BehaviorSubject<Unit> refreshSubject;

    public final ItemEventAdapter<MenuAdapter.MenuRow> getMenuAdapter() {
        return this.menuAdapter;
    }

    static {
        // Creates a Companion and keeps no reference to it; Companion has no members besides its
        // constructors.
        new Companion(null);
    }

    /**
     * Static accessor that LogoutAction, a local class inside confirmLogout, uses to reach the
     * session.
     */
    public static final SettingsRepository getSession(MenuViewModel viewModel) {
        return viewModel.session;
    }

    public MenuViewModel(SettingsRepository session, WarehouseLocalStore securityManager, AlertBuilder alertBuilder) {
        Intrinsics.checkNotNullParameter(session, "session");
        Intrinsics.checkNotNullParameter(securityManager, "securityManager");
        Intrinsics.checkNotNullParameter(alertBuilder, "alertBuilder");
        this.session = session;
        this.securityManager = securityManager;
        this.alertBuilder = alertBuilder;
        this.subscriptions = new CompositeSubscription();
        this.menuData = new MenuAdapter();
        this.menuAdapter = new ItemEventAdapter<>(this.menuData);
        PublishSubject<IntentProvider> create = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.clickEvents = create;
        BehaviorSubject<ToolbarConfig> create2 = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(create2, "create()");
        BehaviorSubject<ToolbarConfig> toolbar = create2;
        this.toolbarSubject = toolbar;
        BehaviorSubject<Unit> create3 = BehaviorSubject.create(Unit.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(create3, "create(Unit)");
        BehaviorSubject<Unit> refresh = create3;
        this.refreshSubject = refresh;
        // subscribeOn runs the subscription, and with it the flatMap call that builds the
        // observeMenuItems pipeline, on a new thread; observeOn hands each pair back to the main
        // thread before submitItems touches the adapter.
        this.subscriptions.add(Observable.just(session).subscribeOn(Schedulers.newThread()).flatMap(it -> {
            Intrinsics.checkNotNullExpressionValue(it, "session");
            return createMenuObservable(it);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(menu -> this.menuData.submitItems((List) menu.getFirst(), (List) menu.getSecond())));
        // combineLatest pairs the latest value of each stream. The toolbar therefore updates whenever
        // user, server version or login state emits. The server version arrives in
        // the fullName slot.
        this.subscriptions.add(Observable.combineLatest(session.observeUser().map(account -> getUserName(account)), session.observeServerVersion(), session.observeLoggedIn(), (userName, fullName, logged) -> createToolbarConfig(userName, fullName, logged)).subscribe(config -> toolbar.onNext(config)));
        // Each item event is cast to MenuRow, so an item of any other type fails with
        // ClassCastException.
        Observable<MenuAdapter.MenuRow> rows = this.menuAdapter.onItemEvent().map(event -> (MenuAdapter.MenuRow) event.getItem());
        Intrinsics.checkNotNullExpressionValue(rows, "adapter.onItemEvent()\n  \u2026         .map { it.item }");
        // Item and favorite rows become IntentProviders on clickEvents, and so does the edit icon of
        // the favorites header. An info row throws inside resolveClick.
        this.subscriptions.add(ObservableUtils.throttleClicks(rows).map(row -> resolveClick(row)).subscribe(provider -> getClicks().onNext(provider)));
    }

    /**
     * Returns null when there is no account or the account has no UserID, so a ToolbarConfig can
     * carry a null userName.
     */
    private static String getUserName(UserAccount account) {
        String userName = null;
        if (account != null) {
            UserID userId = account.getUserId();
            if (userId != null) {
                userName = userId.getUsername();
            }
        }
        return userName;
    }

    /**
     * Chooses the person icon when logged is true and the lock icon otherwise; a null logged
     * throws from the null check before it would be unboxed.
     */
    private static ToolbarConfig createToolbarConfig(String userName, String fullName, Boolean logged) {
        Intrinsics.checkNotNullExpressionValue(logged, "logged");
        int icon = logged.booleanValue() ? R.drawable.ic_person_24dp : R.drawable.ic_lock_24dp;
        return new ToolbarConfig(icon, userName, fullName);
    }

    /**
     * Item and Favorite rows open the same screen for the same MenuItem; a section row opens the
     * favorites editor. Info rows throw IllegalArgumentException, and any other row type throws NoWhenBranchMatchedException.
     */
    private FunctionIntentProvider resolveClick(MenuAdapter.MenuRow row) {
        FunctionIntentProvider provider;
        if (row instanceof MenuAdapter.MenuRow.SectionRow) {
            provider = createFavoritesProvider();
        } else {
            MenuItem item;
            if (row instanceof MenuAdapter.MenuRow.RegularRow) {
                item = ((MenuAdapter.MenuRow.RegularRow) row).getMenuItem();
            } else {
                if (!(row instanceof MenuAdapter.MenuRow.FavoriteRow)) {
                    if (row instanceof MenuAdapter.MenuRow.InfoRow) {
                        throw new IllegalArgumentException("unsupported click event");
                    }
                    throw new NoWhenBranchMatchedException();
                }
                item = ((MenuAdapter.MenuRow.FavoriteRow) row).getMenuItem();
            }
            provider = createIntentProvider(item);
        }
        return provider;
    }

    public final BehaviorSubject<ToolbarConfig> getToolbarSubject() {
        return this.toolbarSubject;
    }

    /**
     * The constructor's click pipeline emits through this getter, so row clicks and checkLogin
     * feed the same subject.
     */
    public final PublishSubject<IntentProvider> getClicks() {
        return this.clickEvents;
    }

    /**
     * combineLatest pairs this Unit with the last menu items, so favorites are read again through
     * getFavoriteMenuTypes without reloading items; buildMenu then runs on the calling thread, and
     * observeOn moves the result to the main thread.
     */
    public final void refresh() {
        this.refreshSubject.onNext(Unit.INSTANCE);
    }

    /**
     * Shows a cancellable dialog built from the logout, logout_prompt and keep_logged strings; the
     * caller's action is never called directly, only from LogoutAction.
     */
    public final void confirmLogout(Context context, Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(action, "action");
        final class LogoutAction extends Lambda implements Function0 {
            LogoutAction() {
                super(0);
            }

            /**
             * Resets the session before running the caller's action, so that action already sees
             * the session after reset.
             */
            public final void logout() {
                MenuViewModel.getSession(MenuViewModel.this).reset();
                action.invoke();
            }

            @Override
            public Object invoke() {
                // Function0 needs an Object result, so Unit.INSTANCE is returned after logout.
                logout();
                return Unit.INSTANCE;
            }
        }
        DialogExtensionsKt.showCancellableDialog(this.alertBuilder, context, R.string.logout, R.string.logout_prompt, R.string.logout, new LogoutAction(), R.string.keep_logged);
    }

    @Override
    protected void onCleared() {
        // clear() unsubscribes everything added so far, but unlike unsubscribe() it leaves the
        // composite usable.
        this.subscriptions.clear();
        super.onCleared();
    }

    /**
     * Reads the favorites for the current session user from securityManager; buildMenu calls it on
     * every emission, so favorites are fetched again each time.
     */
    private final List<MenuType> getFavoriteMenuTypes(SettingsRepository session) {
        return this.securityManager.getFavorites(session.getUser());
    }

    /**
     * Maps each of 17 MenuType cases to its launcher singleton. PRIJEM, DAVKY, PRESUN and VYDAJ
     * all open BatchListActivity and differ only in QuickAction. For example, PRESUN gives
     * BatchListTransferIntent, whose createIntent(ctx) opens the Transfer action. A type outside
     * these cases throws NoWhenBranchMatchedException, and a null type throws NullPointerException
     * from the switch.
     */
    private final FunctionIntentProvider createIntentProvider(MenuItem menuItem) {
        FunctionIntentProvider intentProvider;
        switch (menuItem.getType()) {
            case INVENTURA:
                intentProvider = new FunctionIntentProvider(InventoryListIntent.INSTANCE);
                break;
            case SORTIMENT:
                intentProvider = new FunctionIntentProvider(ProductListIntent.INSTANCE);
                break;
            case IKP:
                intentProvider = new FunctionIntentProvider(DialogIkpIntent.INSTANCE);
                break;
            case PRIJEM:
                intentProvider = new FunctionIntentProvider(BatchListIntakeIntent.INSTANCE);
                break;
            case DOKLADY:
                intentProvider = new FunctionIntentProvider(DocumentListIntent.INSTANCE);
                break;
            case DAVKY:
                intentProvider = new FunctionIntentProvider(BatchListNoneIntent.INSTANCE);
                break;
            case VP:
                intentProvider = new FunctionIntentProvider(ManufactureListIntent.INSTANCE);
                break;
            case PRESUN:
                intentProvider = new FunctionIntentProvider(BatchListTransferIntent.INSTANCE);
                break;
            case VYDAJ:
                intentProvider = new FunctionIntentProvider(BatchListOuttakeIntent.INSTANCE);
                break;
            case PRODUCTION_OUTTAKE:
                intentProvider = new FunctionIntentProvider(ProductionOuttakeIntent.INSTANCE);
                break;
            case REQUISITIONS:
                intentProvider = new FunctionIntentProvider(RequisitionsIntent.INSTANCE);
                break;
            case WAREHOUSE_STATUS:
                intentProvider = new FunctionIntentProvider(WarehouseStatusIntent.INSTANCE);
                break;
            case WAREHOUSE_MOVEMENTS:
                intentProvider = new FunctionIntentProvider(WarehouseMovementsIntent.INSTANCE);
                break;
            case WAREHOUSES:
                intentProvider = new FunctionIntentProvider(WarehouseIntent.INSTANCE);
                break;
            case INTERNAL_ORDER:
                intentProvider = new FunctionIntentProvider(InternalOrdersIntent.INSTANCE);
                break;
            case ZPL:
                intentProvider = new FunctionIntentProvider(ZplOverviewIntent.INSTANCE);
                break;
            case CONSUMPTION:
                intentProvider = new FunctionIntentProvider(ConsumptionIntent.INSTANCE);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return intentProvider;
    }

    /**
     * Section-row clicks land here; each call gives a fresh wrapper around the shared
     * FavoritesEditorIntent.
     */
    private final FunctionIntentProvider createFavoritesProvider() {
        return new FunctionIntentProvider(FavoritesEditorIntent.INSTANCE);
    }

    /**
     * The Unit from refreshSubject only triggers the call and is ignored; the item list passes
     * through unchanged and the favorites are fetched anew.
     */
    private final Pair<List<MenuItem>, List<MenuType>> buildMenu(SettingsRepository session, List<MenuItem> list, Unit unit) {
        return TuplesKt.to(list, getFavoriteMenuTypes(session));
    }

    /**
     * Does nothing when logged in; otherwise it emits the login provider on the same subject as
     * menu clicks, so whatever handles clicks also starts the login.
     */
    public final void checkLogin() {
        if (!this.session.isLoggedIn()) {
            this.clickEvents.onNext(new FunctionIntentProvider(LoginIntent.INSTANCE));
        }
    }

    /**
     * Emits a (menu items, favorite types) pair whenever either source emits, once both have
     * emitted. The refresh side is satisfied at once by its initial Unit. For example, items A
     * arrive and give (A, favs1), then refresh() gives (A, favs2).
     */
    private final Observable<Pair<List<MenuItem>, List<MenuType>>> createMenuObservable(SettingsRepository session) {
        Observable<Pair<List<MenuItem>, List<MenuType>>> combineLatest = Observable.combineLatest(MenuProvider.instance.observeMenuItems(session), this.refreshSubject, (list, unit) -> buildMenu(session, list, unit));
        Intrinsics.checkNotNullExpressionValue(combineLatest, "combineLatest(GenerateMe\u2026 -> menu to favorites() }");
        return combineLatest;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Resolves AppComponent from the activity once, at construction; create() checks modelClass
     * only for null and always builds a MenuViewModel, whatever class is requested.
     */
    public static final class MenuViewModelFactory implements ViewModelProvider.Factory {
        private final AppComponent deps;

        public MenuViewModelFactory(BaseSkladActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.deps = ActivityComponent.from(activity);
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            return (T) new MenuViewModel(this.deps.getSession(), this.deps.getSecurityManager(), this.deps.getAlertBuilder());
        }
    }

    /**
     * Adapts a Context-to-Intent function to IntentProvider; the cast only narrows the wildcard
     * type, and each createIntent call invokes the function again.
     */
    static final class FunctionIntentProvider implements IntentProvider {
        private final Function1<Context, Intent> factory;

        public FunctionIntentProvider(Function1<? super Context, ? extends Intent> fn) {
            Intrinsics.checkNotNullParameter(fn, "fn");
            this.factory = (Function1<Context, Intent>) fn;
        }

        @Override
        public Intent createIntent(Context ctx) {
            Intrinsics.checkNotNullParameter(ctx, "ctx");
            return this.factory.invoke(ctx);
        }
    }

    /**
     * Value type pushed through toolbarSubject; icon holds the drawable resource id chosen by
     * createToolbarConfig, and either string may be null.
     */
    public static final class ToolbarConfig {
        private final int icon;
        private final String userName;
        private final String fullName;

        public ToolbarConfig(int icon, String userName, String fullName) {
            this.icon = icon;
            this.userName = userName;
            this.fullName = fullName;
        }

        public final int getIcon() {
            return this.icon;
        }

        public final String getUserName() {
            return this.userName;
        }

        public final String getFullName() {
            return this.fullName;
        }

        @Override
        public String toString() {
            return "ToolbarCfg(icon=" + this.icon + ", userName=" + this.userName + ", fullName=" + this.fullName + ")";
        }

        @Override
        public int hashCode() {
            // Null strings count as 0; for example, icon 5 with both names null gives (5*31 +
            // 0)*31 + 0 = 4805.
            int i = this.icon * 31;
            String str = this.userName;
            int i2 = (i + (str == null ? 0 : str.hashCode())) * 31;
            String str2 = this.fullName;
            return i2 + (str2 != null ? str2.hashCode() : 0);
        }

        @Override
        public boolean equals(Object other) {
            // Compares icon first, then both strings with null-aware equality, which keeps it
            // consistent with hashCode for null names.
            if (this == other) {
                return true;
            }
            if (!(other instanceof ToolbarConfig)) {
                return false;
            }
            ToolbarConfig toolbarConfig = (ToolbarConfig) other;
            if (this.icon != toolbarConfig.icon) {
                return false;
            }
            if (!Intrinsics.areEqual(this.userName, toolbarConfig.userName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.fullName, toolbarConfig.fullName)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Lets the screen turn a click into an Intent once it has a Context, since the view model
     * keeps no Context in its fields.
     */
    public interface IntentProvider {
        Intent createIntent(Context context);
    }
}
