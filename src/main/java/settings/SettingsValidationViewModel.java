/*
 * Backs the scan settings screen. It holds the selectable LockDelay and ProductType options, seeds
 * its LiveData from AppSettings and writes choices back when asked. It also shows a per-category
 * text built from the product source's ZensaZa validation list. The constructor subscribes to that
 * list, and to the settings config, which re-checks whether the UI action policy allows syncing.
 * refreshValidations logs in again when a user is present, reads one fresh list, rebuilds the text
 * and reports Idle or Error on events. All subscriptions share one CompositeSubscription, which
 * onCleared clears.
 */
package settings;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import app.zensaza.KrtValidations;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.enums.EUIAction;
import sk.seldanex.sklad.model.krt.ZensaZa;
import sk.seldanex.sklad.model.krt.ZensaZaLevel;

import app.registry.ProviderFactory;
import app.registry.SettingsRepository;

import app.util2.SpanUtilsKt;

import sk.seldanex.sklad.AppSettings;

import app.product.ProductDataSource;

import app.accounts.WarehouseLocalStore;

import app.selection.OptionSelector;

import app.options.LockDelay;
import app.options.ProductType;

import app.storage.SyncConfig;

import app.account.UserAccount;

import app.component.AppComponent;

import app.extensions.ActivityComponent;

import logging.Logger2;

public final class SettingsValidationViewModel extends ViewModel {
    private final Resources resources;
    private final AppSettings preferenceSettings;
    private final ProductDataSource productRepository;
    private final ProviderFactory providerFactory;
    private final WarehouseLocalStore securityManager;
    private final SettingsRepository session;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Options are built from every LockDelay and ProductType constant, in enum declaration order.
     */
    private final OptionSelector<LockDelay> syncModes = new OptionSelector<>(LockDelay.values());
    private final OptionSelector<ProductType> categories = new OptionSelector<>(ProductType.values());
    /**
     * Holds the stored scan categories as read from AppSettings when the view model is created.
     */
    private final MutableLiveData<int[]> selectedLevels = new MutableLiveData<>();
    private final MutableLiveData<Integer> syncModeIndex = new MutableLiveData<>();
    private final MutableLiveData<CharSequence> validationText = new MutableLiveData<>();
    /**
     * Starts false, so sync stays disabled until the first config emission says otherwise.
     */
    private final MutableLiveData<Boolean> syncEnabled = new MutableLiveData<>(false);
    /**
     * A PublishSubject keeps no last value, so only subscribers present at that moment see Idle or
     * Error.
     */
    private final PublishSubject<ValidationSyncState> events = PublishSubject.create();

    public SettingsValidationViewModel(
        Resources resources,
        AppSettings preferenceSettings,
        ProductDataSource productRepository,
        ProviderFactory providerFactory,
        WarehouseLocalStore securityManager,
        SettingsRepository session
    ) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        Intrinsics.checkNotNullParameter(preferenceSettings, "preferenceSettings");
        Intrinsics.checkNotNullParameter(productRepository, "productRepository");
        Intrinsics.checkNotNullParameter(providerFactory, "providerFactory");
        Intrinsics.checkNotNullParameter(securityManager, "securityManager");
        Intrinsics.checkNotNullParameter(session, "session");
        this.resources = resources;
        this.preferenceSettings = preferenceSettings;
        this.productRepository = productRepository;
        this.providerFactory = providerFactory;
        this.securityManager = securityManager;
        this.session = session;
        // Initial values use setValue, which LiveData allows only on the main thread; the later
        // stream results use postValue instead.
        selectedLevels.setValue(preferenceSettings.getScanCategories());
        LockDelay defaultDelay = LockDelay.Companion.fromDelayMs(preferenceSettings.getScanLockDelay());
        // Maps the stored delay in milliseconds to a LockDelay and stores the index of the first
        // matching option in syncModes.
        syncModeIndex.setValue(getSyncModes().indexOf((it) -> it == defaultDelay));
        // Every emitted validation list is turned into text and posted, so the screen follows
        // later changes to the stored list and not only explicit refreshes.
        subscriptions.add(
            productRepository.observeKrtValidations()
                .map(this::buildValidationText)
                .subscribe(validationText::postValue)
        );

        // The config value itself is ignored; each emission just asks the UI action policy again
        // whether SETTINGS_SYNC_KRT_VALIDATIONS is allowed.
        subscriptions.add(
            preferenceSettings.observeConfig()
                .map((config) -> isSyncAllowed(this, config))
                .subscribe(syncEnabled::postValue)
        );
    }

    /**
     * Emits Unit once any needed login has finished. Wrapping the session in a Single defers the
     * login decision to subscription time, on the computation scheduler.
     */
    private Single<Unit> syncWithServer() {
        Single<Unit> single = Single.just(session)
            .observeOn(Schedulers.computation())
            .flatMap((it) -> loginIfSessionPresent(this, it));
        Intrinsics.checkNotNullExpressionValue(single, "just(session)\n          …          }\n            }");
        return single;

    }

    /**
     * With a logged-in user, logs in again through the ERP login API with the stored password and
     * forceSignIn false. With no user, it emits Unit at once. A null stored password fails the
     * non-null check, and the whole chain ends with an error.
     */
    private static Single loginIfSessionPresent(SettingsValidationViewModel settingsValidationViewModel, SettingsRepository activeSession) {
        Single realm;
        Intrinsics.checkNotNullParameter(settingsValidationViewModel, "this$0");
        UserAccount account = activeSession.getUser();
        if (account != null) {
            String password = settingsValidationViewModel.securityManager.getPassword(account);
            Intrinsics.checkNotNull(password);
            realm = settingsValidationViewModel.providerFactory.getErpLoginApi().login(
                account.getUserId().getUsername(),
                password,
                false
            ).map(SettingsValidationViewModel::onLoginResult);
        } else {
            realm = Single.just(Unit.INSTANCE);
        }
        return realm;
    }

    /**
     * Only completion matters, so the account is discarded.
     */
    private static Unit onLoginResult(UserAccount it) {
        return Unit.INSTANCE;
    }

    private static Boolean isSyncAllowed(SettingsValidationViewModel settingsValidationViewModel, SyncConfig config) {
        Intrinsics.checkNotNullParameter(settingsValidationViewModel, "this$0");
        return settingsValidationViewModel.providerFactory.getUiActionPolicy().isAllowed(EUIAction.SETTINGS_SYNC_KRT_VALIDATIONS);
    }

    /**
     * Builds one line: the category label plus ": " in the secondary text colour, then the level
     * of the first validation whose category equals the category's code. No match, or a null
     * level, shows Off; for example, an empty list gives Off for every category.
     */
    private Spannable buildCategoryText(List<ZensaZa> validations, ProductType category) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString categoryString = SpannableString.valueOf(resources.getString(category.getLabelRes()) + ": ");
        Intrinsics.checkNotNullExpressionValue(categoryString, "valueOf(\"${resources.get…category.getLabel())}: \")");

        builder.append(SpanUtilsKt.colorizeSpan(categoryString, ResourcesCompat.getColor(resources, R.color.theme_secondary_text, null)));
        ZensaZa maybeValidation = CollectionsKt.firstOrNull(validations, (it) -> it.getCategory() == category.getCode());
        ZensaZaLevel level = maybeValidation != null ? maybeValidation.getLevel() : null;
        if (level == null) {
            level = ZensaZaLevel.Off;
        }

        builder.append(KrtValidations.getLevelText(level, resources));
        return builder;
    }

    /**
     * A null list gives null text. Otherwise there is one line per ProductType in enum order,
     * joined with newlines, with the validation label string plus a newline as the heading.
     */
    private Spannable buildValidationText(List<ZensaZa> validations) {
        Spannable spannable;
        if (validations == null) {
            spannable = null;
        } else {
            ProductType[] typeArray = ProductType.values();
            List<Spannable> text = new ArrayList(typeArray.length);
            for (ProductType element : typeArray) {
                text.add(buildCategoryText(validations, element));
            }

            spannable = SpanUtilsKt.joinSpans(text, "\n", resources.getString(R.string.settings_category_validation_label) + '\n');
        }

        return spannable;
    }

    /**
     * Ignores the Unit from the sync and takes only the first list the product source emits, then
     * turns it into a Single. If the stream completes without emitting, the result is an error.
     */
    private static Single<List<ZensaZa>> loadProductsAfterSync(SettingsValidationViewModel settingsValidationViewModel, Unit it) {
        Intrinsics.checkNotNullParameter(settingsValidationViewModel, "this$0");
        return settingsValidationViewModel.productRepository.observeKrtValidations()
            .take(1)
            .toSingle();
    }

    /**
     * Success path: publishes Idle, then posts the new text.
     */
    private static void onValidationsRefreshed(SettingsValidationViewModel settingsValidationViewModel, Spannable text) {
        Intrinsics.checkNotNullParameter(settingsValidationViewModel, "this$0");
        Logger2.debug("refreshValidations:success");
        settingsValidationViewModel.getEvents().onNext(ValidationSyncState.Idle.INSTANCE);
        settingsValidationViewModel.getValidationText().postValue(text);
    }

    /**
     * A failure in the login, the loading or the text building ends up here and is published as an
     * Error state; the validation text keeps its previous value.
     */
    private static void onValidationsRefreshError(SettingsValidationViewModel settingsValidationViewModel, Throwable error) {
        Intrinsics.checkNotNullParameter(settingsValidationViewModel, "this$0");
        Logger2.exception(error, "refreshValidations:error");
        PublishSubject<ValidationSyncState> subject = settingsValidationViewModel.getEvents();
        Intrinsics.checkNotNullExpressionValue(error, "it");
        subject.onNext(new ValidationSyncState.Error(error));
    }

    /**
     * Stores the selected option's delay in milliseconds, the reverse of the lookup done in the
     * constructor.
     */
    public final void saveSyncMode() {
        preferenceSettings.setScanLockDelay(syncModes.getSelected().getDelayMs());
    }

    /**
     * Writes the codes of the selected categories back as the scan categories.
     */
    public final void saveValidationLevels() {
        preferenceSettings.setScanCategories(categories.getSelectedCodes());
    }

    @Override
    protected void onCleared() {
        // Clearing before super unsubscribes both constructor streams and any refresh still
        // running.
        subscriptions.clear();
        super.onCleared();
    }

    public final PublishSubject<ValidationSyncState> getEvents() {
        return events;
    }

    public final MutableLiveData<CharSequence> getValidationText() {
        return validationText;
    }

    public final OptionSelector<ProductType> getCategories() {
        return categories;
    }

    public final MutableLiveData<Integer> getSyncModeIndex() {
        return syncModeIndex;
    }

    public final OptionSelector<LockDelay> getSyncModes() {
        return syncModes;
    }

    public final MutableLiveData<int[]> getSelectedLevels() {
        return selectedLevels;
    }

    public final MutableLiveData<Boolean> getSyncEnabled() {
        return syncEnabled;
    }

    /**
     * Each call adds a new subscription without cancelling an earlier one; onCleared cancels them
     * all together.
     */
    public final void refreshValidations() {
        SettingsValidationViewModel self = this;
        subscriptions.add(
            syncWithServer()
                .flatMap((it) -> loadProductsAfterSync(self, it))
                .map(this::buildValidationText)
                .subscribe(
                    (spannable) -> onValidationsRefreshed(self, spannable),
                    (error) -> onValidationsRefreshError(self, error)
                )
        );

    }

    /**
     * Result states published on events: a singleton Idle for success and an Error that carries
     * the throwable.
     */
    public static abstract class ValidationSyncState {
        private ValidationSyncState() {

        }

        public ValidationSyncState(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static final class Idle extends ValidationSyncState {
            public static final Idle INSTANCE = new Idle();

            private Idle() {
                super(null);
            }
        }

        public static final class Error extends ValidationSyncState {
            private final Throwable error;

            public Error(Throwable error) {
                super(null);
                Intrinsics.checkNotNullParameter(error, "error");
                this.error = error;
            }

            public final Throwable getError() {
                return this.error;
            }

            /**
             * Two Error states are equal when their throwables are equal, which for exceptions
             * that keep Object equality means the same instance.
             */
            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ValidationSyncState.Error)) {
                    return false;
                }

                ValidationSyncState.Error that = (ValidationSyncState.Error)other;
                if (!Intrinsics.areEqual(this.error, that.error)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.error.hashCode();
            }

            @Override
            public String toString() {
                return "SyncError(error=" + this.error + ')';
            }
        }
    }

    /**
     * Builds the view model from the fragment's activity component and resources. modelClass is
     * only null-checked, so this factory returns a SettingsValidationViewModel whatever class is
     * asked for.
     */
    public static final class SettingsValidationViewModelFactory implements ViewModelProvider.Factory {
        private final AppComponent component;
        private final Resources resources;

        public SettingsValidationViewModelFactory(ScanSettingsFragment fragment) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");

            this.component = ActivityComponent.from(fragment);
            Resources resources = fragment.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "fragment.resources");

            this.resources = resources;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(final Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");

            return (T) new SettingsValidationViewModel(resources, component.getAppSettings(), component.getProductDataSource(), component.getProviderFactory(), component.getSecurityManager(), component.getSession());
        }
    }
}
