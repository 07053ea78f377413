/*
 * Holds the state of a settings screen as LiveData: the server version and address, the index of
 * the chosen import source, visibility flags for the ERP options and for the login, logout and
 * registration actions, and a list of stored users. The constructor sets every value first, then
 * subscribes to login, server and config streams from the session and settings, and recomputes the
 * flags on the main thread until onCleared. The confirm methods show dialogs whose actions reset
 * the session or switch the sync config after emptying stored products and mappings, and
 * reloadServer stores a normalized server URL.
 */
package app.settings;

import alert.AlertBuilder;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.accounts.WarehouseLocalStore;
import app.document.ProductRepository;
import kotlin.jvm.functions.Function0;
import app.list.FixedSpanList;
import app.list.ItemEventAdapter;
import app.list.ItemListAdapter;
import app.registry.ProviderFactory;
import app.registry.SettingsRepository;
import app.storage.SkladUser;
import app.storage.SyncConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.CollectionsKt;

import app.extensions.DialogExtensionsKt;

import java.util.List;

import kotlin.Unit;

import logging.Logger2;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import app.selection.OptionSelector;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.model.enums.EUIAction;

public final class SettingsViewModel extends ViewModel {

	private final AppSettings preferenceSettings;
	private final SettingsRepository session;
	private final AlertBuilder alertBuilder;
	private final ProductRepository productProvider;
	private final ProviderFactory providerFactory;
	/**
	 * When true, the ERP options stay visible whatever import config is stored.
	 */
	private final boolean forceErp;
	private final WarehouseLocalStore securityManager;
	private final CompositeSubscription subscriptions;
	/**
	 * A fixed two-entry choice list with apiConfig at index 0 and erpConfig at index 1;
	 * importIndex positions refer to this order.
	 */
	private final DcsItem[] dcsSource;
	private final OptionSelector<DcsItem> selectedItem;
	private final MutableLiveData<String> serverUrl;
	private final MutableLiveData<String> serverAddress;
	private final MutableLiveData<Integer> importIndex;
	private final MutableLiveData<Boolean> showErpOptions;
	private final MutableLiveData<Boolean> showLogin;
	private final MutableLiveData<Boolean> showLogout;
	private final MutableLiveData<Boolean> showRegistration;
	private final ItemListAdapter<SkladUser> dataSources;

	static {
		new Companion(null);
		// Both choices are created once and shared by every instance; their label ids come from
		// DocumentLookup.
		erpConfig = new DcsItem(DocumentLookup.erpApiLabel, SyncConfig.ERP_API);
		apiConfig = new DcsItem(DocumentLookup.api2Label, SyncConfig.API2);
	}

	private static final DcsItem erpConfig;
	private static final DcsItem apiConfig;

	public SettingsViewModel(final AppSettings preferenceSettings, final SettingsRepository session, final AlertBuilder alertBuilder, final ProductRepository productProvider,
			final ProviderFactory providerFactory, final boolean forceErp, final WarehouseLocalStore securityManager) {
		super();
		Intrinsics.checkNotNullParameter(preferenceSettings, "preferenceSettings");
		Intrinsics.checkNotNullParameter(session, "session");
		Intrinsics.checkNotNullParameter(alertBuilder, "alertBuilder");
		Intrinsics.checkNotNullParameter(productProvider, "productProvider");
		Intrinsics.checkNotNullParameter(providerFactory, "providerFactory");
		Intrinsics.checkNotNullParameter(securityManager, "securityManager");
		this.preferenceSettings = preferenceSettings;
		this.session = session;
		this.alertBuilder = alertBuilder;
		this.productProvider = productProvider;
		this.providerFactory = providerFactory;
		this.forceErp = forceErp;
		this.securityManager = securityManager;
		final CompositeSubscription obj = new CompositeSubscription();
		this.subscriptions = obj;
		DcsItem[] dcsItemArray = new DcsItem[2];
		DcsItem obj2 = apiConfig;
		boolean b = false;
		dcsItemArray[0] = obj2;
		dcsItemArray[1] = erpConfig;
		final DcsItem[] dcsSource = dcsItemArray;
		this.dcsSource = dcsSource;
		final DcsItem[] items = dcsSource;
		this.selectedItem = new OptionSelector<>(items);
		this.serverUrl = new MutableLiveData<>();
		this.serverAddress = new MutableLiveData<>();
		this.importIndex = new MutableLiveData<>();
		this.showErpOptions = new MutableLiveData<>();
		this.showLogin = new MutableLiveData<>();
		this.showLogout = new MutableLiveData<>();
		this.showRegistration = new MutableLiveData<>();
		// Starts empty; the stored users are filled in at the end of the constructor.
		this.dataSources = new FixedSpanList<>(CollectionsKt.emptyList(), PageSizes.defaultPageSize, false);
		new ItemEventAdapter<>(this.dataSources);
		// serverUrl starts null and is later filled from observeServerVersion, while serverAddress
		// starts from the stored URL.
		serverUrl.setValue(null);
		serverAddress.setValue(preferenceSettings.getServerUrl());
		// Index of the option whose config is the stored import config; with ERP_API stored this
		// gives 1.
		importIndex.setValue(selectedItem.indexOf(item -> item.getImportConfig() == preferenceSettings.getImportConfig()));
		final MutableLiveData<Boolean> erp = this.showErpOptions;
		// Same rule as onImportConfigChanged, so the flag is already correct before the first
		// config emission.
		if (forceErp || preferenceSettings.getImportConfig() == SyncConfig.ERP_API) {
			b = true;
		}
		erp.setValue(b);
		final MutableLiveData<Boolean> loginB = this.showLogin;
		final MutableLiveData<Boolean> logoutB = this.showLogout;
		final MutableLiveData<Boolean> regB = this.showRegistration;
		// All three account flags start hidden until observeLoggedIn first reports a state.
		loginB.setValue(false);
		logoutB.setValue(false);
		regB.setValue(false);
		// Each stream is delivered on the main thread, and its subscription is kept in
		// subscriptions so onCleared can stop it.
		obj.add(session.observeServerVersion().observeOn(AndroidSchedulers.mainThread()).subscribe(serverUrl::setValue));
		obj.add(session.observeLoggedIn().observeOn(AndroidSchedulers.mainThread()).subscribe(loggedIn -> SettingsViewModel.onLoginChanged(SettingsViewModel.this, loggedIn)));
		obj.add(preferenceSettings.observeConfig().observeOn(AndroidSchedulers.mainThread()).subscribe(newConfig -> SettingsViewModel.onImportConfigChanged(SettingsViewModel.this, newConfig)));
		obj.add(preferenceSettings.observeServerUrl().observeOn(AndroidSchedulers.mainThread()).subscribe(serverAddress::setValue));
		// The user list is loaded once, when the view model is created.
		final List<SkladUser> usersD = securityManager.getAllUsers();
		final ItemListAdapter<SkladUser> villaListViewModel2 = dataSources;
		villaListViewModel2.setItems(usersD);
	}

	private final boolean canUse(final EUIAction action) {
		return providerFactory.getUiActionPolicy().isAllowed(action);
	}

	/**
	 * Recomputes the three account flags from the login state. Login shows when logged out, logout
	 * shows when logged in and SETTINGS_LOGIN is allowed, and registration shows when logged out
	 * and SETTINGS_REGISTRATION is allowed. For example, a logged-in user with SETTINGS_LOGIN
	 * denied sees none of the three.
	 */
	private static final void onLoginChanged(final SettingsViewModel this$0, final Boolean isLogged) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		this$0.getShowLogin().postValue(!isLogged);
		MutableLiveData<Boolean> b = this$0.getShowLogout();
		b.postValue(isLogged && this$0.canUse(EUIAction.SETTINGS_LOGIN));
		b = this$0.getShowRegistration();
		final boolean b2 = false;
		if (!isLogged && this$0.canUse(EUIAction.SETTINGS_REGISTRATION)) {
			b.postValue(true);
		}
		else {
			b.postValue(b2);
		}
	}

	/**
	 * A config change can alter both the ERP flag and the registration visibility, so both are
	 * recomputed, the latter from the session's current login state.
	 */
	private static final void onImportConfigChanged(final SettingsViewModel this$0, final SyncConfig config) {
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		this$0.getShowErp().postValue(this$0.forceErp || config == SyncConfig.ERP_API);
		this$0.getShowRegistration().postValue(!this$0.session.isLoggedIn() && this$0.canUse(EUIAction.SETTINGS_REGISTRATION));
	}

	/**
	 * Static entry point that the import dialog's confirm action uses to reach applyConfigs.
	 */
	public static final void applyImportConfig(final SettingsViewModel this$0, final SyncConfig importConfig, final SyncConfig exportConfig) {
		this$0.applyConfigs(importConfig, exportConfig);
	}

	public static final ProviderFactory getProviderFactory(final SettingsViewModel this$0) {
		return this$0.providerFactory;
	}

	/**
	 * Empties the stored products and mappings by saving empty lists; the combined result is
	 * discarded and only a failure is logged. The session reset and the new configs are applied
	 * right away, without waiting for the clearing to finish.
	 */
	private final void applyConfigs(final SyncConfig importConfig, final SyncConfig exportConfig) {
		Single.zip(productProvider.saveProducts(CollectionsKt.emptyList()), productProvider.saveEmatMappings(CollectionsKt.emptyList()), (erpSynced, apiSynced) -> bothTrue(erpSynced, apiSynced)).subscribe(result -> {
		}, error -> Logger2.error(error, "Clearing stored products and mappings failed"));
		session.reset();
		preferenceSettings.setImportConfig(importConfig);
		preferenceSettings.setExportConfig(exportConfig);
	}

	/**
	 * Returns true only when both values are true; if a is false, b is not examined.
	 */
	private static final Boolean bothTrue(final Boolean a, final Boolean b) {
		Intrinsics.checkNotNullExpressionValue(a, "a");
		boolean b2 = false;
		if (a) {
			Intrinsics.checkNotNullExpressionValue(b, "b");
			if (b) {
				b2 = true;
			}
		}
		return b2;
	}

	@Override
	protected void onCleared() {
		// Unsubscribes the session and settings streams so they stop posting to this cleared view
		// model.
		subscriptions.clear();
		super.onCleared();
	}

	public final MutableLiveData<String> getServerUrl() {
		return serverUrl;
	}

	public final MutableLiveData<Boolean> getShowLogin() {
		return showLogin;
	}

	public final OptionSelector<DcsItem> getDcsItems() {
		return selectedItem;
	}

	public final MutableLiveData<Boolean> getShowLogout() {
		return showLogout;
	}

	public final MutableLiveData<Boolean> getShowRegistration() {
		return showRegistration;
	}

	public final MutableLiveData<Integer> getImportIndex() {
		return importIndex;
	}

	public final MutableLiveData<String> getServerAddress() {
		return serverAddress;
	}

	public final ItemListAdapter<SkladUser> getDataSources() {
		return dataSources;
	}

	public final MutableLiveData<Boolean> getShowErp() {
		return showErpOptions;
	}

	/**
	 * Shows a cancellable dialog whose title and confirm button both use resetLabel; the session
	 * is reset only through the confirm action.
	 */
	public final void confirmReset(final Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		final AlertBuilder builder = alertBuilder;
		final int n = DocumentLookup.resetLabel;
		final class ResetAction extends Lambda implements Function0 {
			ResetAction() {
				super(0);
			}

			public final void reset() {
				SettingsViewModel.this.session.reset();
			}

			@Override
			public Object invoke() {
				reset();
				return Unit.INSTANCE;
			}
		}
		DialogExtensionsKt.showCancellableDialog(builder, context, n, DocumentLookup.resetMessage, n, new ResetAction(), DocumentLookup.cancelLabel);
	}

	/**
	 * Opens the confirmation only when the selected option's config differs from the stored one.
	 * For example, stored API2 with ERP_API selected shows the dialog, while matching configs do
	 * nothing.
	 */
	public final void confirmImport(final Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		final SyncConfig importConfig = preferenceSettings.getImportConfig();
		Intrinsics.checkNotNullExpressionValue(importConfig, "preferenceSettings.importConfig");
		final SyncConfig selected = selectedItem.getSelected().getImportConfig();
		if (importConfig != selected) {
			final class ApplyConfigAction extends Lambda implements Function0 {
				ApplyConfigAction() {
					super(0);
				}

				public final void apply() {
					// The selected config is applied as both the import and the export config.
					SettingsViewModel.applyImportConfig(SettingsViewModel.this, selected, selected);
				}

				@Override
				public Object invoke() {
					apply();
					return Unit.INSTANCE;
				}
			}
			// A warning-icon dialog with a title, a message and a confirm button that runs
			// ApplyConfigAction.
			DialogExtensionsKt.showPositiveButton$default(alertBuilder.create(context).setTitle(DocumentLookup.importTitle).setIcon(ResourceIds.layoutId).setMessage(DocumentLookup.importMessage), DocumentLookup.confirmLabel, new ApplyConfigAction(), 0, 4, null).show();
		}
	}

	public final void reloadServer(final String url) {
		Intrinsics.checkNotNullParameter(url, "url");
		// The URL is normalized first, so the stored and posted values are both in normalized
		// form.
		final String normalizeServerUrl = AppSettings.normalizeServerUrl(url);
		Logger2.log("Reload server URL");
		// Only when setServerUrl returns true is a sync after the next login forced and the new
		// address posted.
		if (preferenceSettings.setServerUrl(normalizeServerUrl)) {
			preferenceSettings.setSyncAfterLoginForced(true);
			serverAddress.postValue(normalizeServerUrl);
		}
	}

	public static final class Companion {

		private Companion() {
		}

		public Companion(final DefaultConstructorMarker marker) {
			this();
		}
	}
}
