/*
 * Backs the sync settings screen. It turns login and config updates into LiveData flags for which
 * sync buttons are enabled, runs product, warehouse and place syncs on request, and publishes
 * their outcome as SnackConfig messages on a PublishSubject. The constructor subscribes to the
 * combined config and login streams, and each change reruns onLoginStateChanged, which rechecks
 * the UI action policy and the WarehousePlaces feature. Each sync kind has its own
 * CompositeSubscription, cleared before a new request, and all three sit inside subscriptions,
 * which onCleared clears. syncEnabled mirrors the sync-after-login preference.
 */
package settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import app.extensions.ActivityComponent;
import app.component.AppComponent;
import app.storage.SyncConfig;
import app.registry.ProviderFactory;
import app.registry.SettingsRepository;
import app.registry.UiActionPolicy;

import dialog.MessageDialog.MessageType;

import kotlin.jvm.internal.DefaultConstructorMarker;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.enums.EFeature;
import sk.seldanex.sklad.model.enums.EUIAction;

public final class SyncViewModel extends ViewModel {
    private final AppSettings preferenceSettings;
    private final ProviderFactory providerFactory;
    private final CompositeSubscription subscriptions;
    /**
     * Separate containers per kind, so a repeated request cancels only the earlier request of the
     * same kind.
     */
    private final CompositeSubscription productSubscriptions;
    private final CompositeSubscription warehouseSubscriptions;
    private final CompositeSubscription placesSubscriptions;
    /**
     * Every LiveData here is written with postValue, which accepts calls from any thread. The
     * combineLatest chain has no observeOn, so its callback runs on whatever thread the sources
     * emit on.
     */
    private final MutableLiveData<Boolean> loggedIn;
    private final MutableLiveData<Boolean> canSyncProducts;
    private final MutableLiveData<Boolean> canSyncWarehouses;
    private final MutableLiveData<Boolean> canSyncPlaces;
    private final MutableLiveData<Boolean> syncEnabled;
    /**
     * A PublishSubject does not replay. A message emitted while nobody is subscribed is lost, so
     * the screen must subscribe before triggering a sync to see its loading and result messages.
     */
    private final PublishSubject<SnackConfig> messages;

    public SyncViewModel(AppSettings preferenceSettings, SettingsRepository settingsRepository, ProviderFactory providerFactory) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(preferenceSettings, "preferenceSettings");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsRepository, "session");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(providerFactory, "providerFactory");
        this.preferenceSettings = preferenceSettings;
        this.providerFactory = providerFactory;
        this.subscriptions = new CompositeSubscription();

        this.productSubscriptions = new CompositeSubscription();
        this.warehouseSubscriptions = new CompositeSubscription();
        this.placesSubscriptions = new CompositeSubscription();

        this.loggedIn = new MutableLiveData<>();
        this.canSyncProducts = new MutableLiveData<>();
        this.canSyncWarehouses = new MutableLiveData<>();
        this.canSyncPlaces = new MutableLiveData<>();
        this.syncEnabled = new MutableLiveData<>();

        PublishSubject<SnackConfig> create = PublishSubject.create();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.messages = create;
        // Read once here. setSyncEnabled stores the preference and also updates this LiveData.
        this.syncEnabled.postValue(preferenceSettings.isSyncAfterLoginAllowed());
        // Nesting the three per-kind containers lets the single clear in onCleared cancel every
        // running sync as well.
        this.subscriptions.addAll(
                this.productSubscriptions,
                this.warehouseSubscriptions,
                this.placesSubscriptions);

        // combineLatest emits only after both sources have emitted at least once, then again on
        // each later emission of either. selectLoggedIn drops the config, so a config change just
        // re-evaluates the flags with the last login value.
        this.subscriptions.add(Observable.combineLatest(
                preferenceSettings.observeConfig(),
                settingsRepository.observeLoggedIn(),
                (syncConfig, logged) -> selectLoggedIn(syncConfig, logged)
        ).subscribe((Boolean logged) -> onLoginStateChanged(this, settingsRepository, logged)));
    }

    /**
     * The Boolean result is ignored; any successful completion shows products_sync_success.
     */
    private static final void onProductsSynced(SyncViewModel syncViewModel, Boolean it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncViewModel, "this$0");
        // The trailing 0, 4, null call the default-argument constructor, which replaces the
        // duration with -1.
        syncViewModel.getMessages().onNext(new SnackConfig(MessageType.INFO, R.string.products_sync_success, 0, 4, null));
    }

    private static final void onProductSyncFailed(SyncViewModel syncViewModel, Throwable it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncViewModel, "this$0");
        syncViewModel.getMessages().onNext(new SnackConfig(MessageType.ERROR, R.string.error_product_sync, 0, 4, null));
    }

    private static final void onWarehousesUpdated(SyncViewModel syncViewModel, List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncViewModel, "this$0");
        syncViewModel.getMessages().onNext(new SnackConfig(MessageType.INFO, R.string.warehouse__list_updated, 0, 4, null));
    }

    private static final void onWarehousesFailed(SyncViewModel viewModel, Throwable throwable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.getMessages().onNext(new SnackConfig(MessageType.ERROR, R.string.warehouse__list_error, 0, 4, null));
    }

    /**
     * The config serves only as a trigger in combineLatest; the emitted value is the login flag
     * alone.
     */
    private static final Boolean selectLoggedIn(SyncConfig syncConfig, Boolean bool) {
        return bool;
    }

    /**
     * Derives all four flags from one login value. Products also need SETTINGS_SYNC_PRODUCTS,
     * places need SETTINGS_SYNC_PLACES and the WarehousePlaces feature, and warehouses follow the
     * login state alone. Example: logged in, places allowed, feature off gives products per
     * policy, warehouses true, places false.
     */
    private static final void onLoginStateChanged(SyncViewModel syncViewModel, SettingsRepository settingsRepository, Boolean bool) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncViewModel, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsRepository, "$session");

        UiActionPolicy uiActionPolicy = syncViewModel.providerFactory.getUiActionPolicy();
        syncViewModel.getLoggedIn().postValue(bool);

        MutableLiveData<Boolean> canSyncProducts = syncViewModel.getCanSyncProducts();
        // A null login value fails this check with a NullPointerException after loggedIn has
        // already been posted, so the other three flags keep their old values.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "isLogged");
        boolean isLogged = bool.booleanValue();
        canSyncProducts.postValue(Boolean.valueOf(isLogged && uiActionPolicy.isAllowed(EUIAction.SETTINGS_SYNC_PRODUCTS)));

        syncViewModel.getCanSyncWarehouses().postValue(bool);
        // The && chain short-circuits, so when logged out neither the policy nor the feature
        // setting is consulted.
        syncViewModel.getCanSyncPlaces().postValue(bool && uiActionPolicy.isAllowed(EUIAction.SETTINGS_SYNC_PLACES) && settingsRepository.isFeatureEnabled(EFeature.WarehousePlaces));
    }

    private static final void onPlacesUpdated(SyncViewModel syncViewModel, List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncViewModel, "this$0");
        syncViewModel.getMessages().onNext(new SnackConfig(MessageType.INFO, R.string.wp_list_updated, 0, 4, null));
    }

    private static final void onPlacesFailed(SyncViewModel viewModel, Throwable throwable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.getMessages().onNext(new SnackConfig(MessageType.ERROR, R.string.wp_list_error, 0, 4, null));
    }

    /**
     * Shows a loading message, then cancels any earlier warehouse load before starting the next.
     * Unlike syncPlaces and syncProducts, it runs with no policy check.
     */
    public final void refreshWarehouses() {
        // Loading messages pass -2 as their duration, while the result messages take the -1
        // default.
        this.messages.onNext(new SnackConfig(MessageType.INFO, R.string.loading, -2));
        this.warehouseSubscriptions.clear();
        this.warehouseSubscriptions.add(this.providerFactory.getWarehouseListLoader().execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(warehouses -> onWarehousesUpdated(this, warehouses), (Throwable throwable) -> onWarehousesFailed(this, throwable)));
    }

    @Override
    protected void onCleared() {
        // Clearing the parent container also unsubscribes the three nested containers, which ends
        // any sync still running.
        this.subscriptions.clear();
        super.onCleared();
    }

    /**
     * The screen subscribes here to receive both loading and result messages.
     */
    public final PublishSubject<SnackConfig> getMessages() {
        return this.messages;
    }

    public final MutableLiveData<Boolean> getSyncEnabled() {
        return this.syncEnabled;
    }

    public final MutableLiveData<Boolean> getLoggedIn() {
        return this.loggedIn;
    }

    public final MutableLiveData<Boolean> getCanSyncPlaces() {
        return this.canSyncPlaces;
    }

    public final MutableLiveData<Boolean> getCanSyncProducts() {
        return this.canSyncProducts;
    }

    public final MutableLiveData<Boolean> getCanSyncWarehouses() {
        return this.canSyncWarehouses;
    }

    /**
     * Stores the preference first, then posts, so an observer reacting to syncEnabled finds the
     * new value already saved.
     */
    public final void setSyncEnabled(boolean z) {
        this.preferenceSettings.setSyncAfterLoginAllowed(z);
        this.syncEnabled.postValue(z);
    }

    /**
     * Does nothing, not even show a message, when SETTINGS_SYNC_PLACES is not allowed at call
     * time. It does not check the login state or the WarehousePlaces feature itself.
     */
    public final void syncPlaces() {
        UiActionPolicy uiActionPolicy = this.providerFactory.getUiActionPolicy();
        if (uiActionPolicy.isAllowed(EUIAction.SETTINGS_SYNC_PLACES)) {
            this.messages.onNext(new SnackConfig(MessageType.INFO, R.string.loading, -2));

            this.placesSubscriptions.clear();
            this.placesSubscriptions.add(this.providerFactory.getPlaceRepository().loadWarehousePlaces()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(places -> onPlacesUpdated(this, places), (Throwable throwable) -> onPlacesFailed(this, throwable)));
        }
    }

    /**
     * Does nothing when SETTINGS_SYNC_PRODUCTS is not allowed at call time. Otherwise it cancels
     * any earlier product sync before starting a new one.
     */
    public final void syncProducts() {
        UiActionPolicy uiActionPolicy = this.providerFactory.getUiActionPolicy();
        if (uiActionPolicy.isAllowed(EUIAction.SETTINGS_SYNC_PRODUCTS)) {
            this.messages.onNext(new SnackConfig(MessageType.INFO, R.string.sync_progress_message, -2));

            this.productSubscriptions.clear();
            this.productSubscriptions.add(this.providerFactory.getBooleanOperation().execute()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Boolean result) -> onProductsSynced(this, result), (Throwable throwable) -> onProductSyncFailed(this, throwable)));
        }
    }

    /**
     * Value object for one snack message: a type, a string resource id and a duration. Equality
     * compares all three fields.
     */
    public static final class SnackConfig {
        private final MessageType type;
        private final int message;
        private final int duration;

        public SnackConfig(MessageType messageType, int message, int duration) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageType, "type");
            this.type = messageType;
            this.message = message;
            this.duration = duration;
        }

        /**
         * Default-argument constructor: when bit 4 of mask is set, the duration becomes -1.
         * Example: (INFO, id, 0, 4, null) gives duration -1, while a mask of 0 keeps the passed
         * duration.
         */
        public SnackConfig(MessageType type, int message, int duration, int mask, DefaultConstructorMarker marker) {
            this(type, message, (mask & 4) != 0 ? -1 : duration);
        }

        public final int getDuration() {
            return this.duration;
        }

        public final int getMessage() {
            return this.message;
        }

        public final MessageType getType() {
            return this.type;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SnackConfig)) {
                return false;
            }
            SnackConfig snackConfig = (SnackConfig) obj;
            if (this.type != snackConfig.type) {
                return false;
            }
            if (this.message != snackConfig.message) {
                return false;
            }
            return this.duration == snackConfig.duration;
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination of type, message and duration, matching equals.
            // With a type hash of 1, message 2 and duration -1, it gives (1*31+2)*31-1 = 1022.
            return (((this.type.hashCode() * 31) + this.message) * 31) + this.duration;
        }

        @Override
        public String toString() {
            return "SnackConfig(type=" + this.type + ", message=" + this.message + ", duration=" + this.duration + ")";
        }
    }

    /**
     * Creates SyncViewModel from the fragment's AppComponent. The requested class is not checked,
     * so asking for another type fails in the caller's cast.
     */
    public static final class SyncViewModelFactory implements ViewModelProvider.Factory {
        private final AppComponent component;

        public SyncViewModelFactory(SyncFragment fragment) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "fragment");
            this.component = ActivityComponent.from(fragment);
        }

        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cls, "modelClass");
            return (T) new SyncViewModel(this.component.getAppSettings(), this.component.getSession(), this.component.getProviderFactory());
        }
    }
}
