/*
 * Holds the data for the template overview screen: the current user's locally stored ZPL
 * templates, their count, whether sync may be offered, and the state of a running sync. The
 * constructor builds two Rx pipelines that feed these LiveData fields. In the first, a user change
 * or a refresh signal reloads templates from the local store. In the second, a config or login
 * change recomputes canSync. syncTemplates asks the template provider to fetch templates and moves
 * the state from Loading to Loaded or Failed, and all subscriptions end in onCleared.
 */
package app.zpl2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.account.UserAccount;
import app.accounts.WarehouseLocalStore;
import app.component.AppComponent;
import app.extensions.ActivityComponent;
import app.registry.ProviderFactory;
import app.registry.SettingsRepository;
import app.registry.UiActionPolicy;
import app.storage.SyncConfig;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.model.ZPLTemplate;
import sk.seldanex.sklad.model.enums.EUIAction;
import sk.seldanex.sklad.print.ZPLOverviewActivity;

import logging.Logger2;

public final class ZplOverviewViewModel extends ViewModel {
   /**
    * True only while a user is logged in and the UI policy allows SETTINGS_SYNC_ZPL. It stays null
    * until the login pipeline first emits.
    */
   private final MutableLiveData<Boolean> canSync;
   /**
    * Holds at most one running sync. It is nested inside subscriptions, so onCleared also cancels
    * it.
    */
   private final CompositeSubscription loadSubscriptions;
   private final ProviderFactory providerFactory;
   // Emits to re-read the templates of the current user
   private final BehaviorSubject<Unit> refreshSignal;
   private final MutableLiveData<OverviewState> state;
   private final CompositeSubscription subscriptions;
   /**
    * Derived from templates through ListSize, so while it is observed it updates each time a new
    * list is set.
    */
   private final LiveData<Integer> templateCount;
   private final MutableLiveData<List<ZPLTemplate>> templates;

   @SuppressWarnings("unchecked")
   public ZplOverviewViewModel(ProviderFactory providerFactory, SettingsRepository session, AppSettings preferenceSettings, WarehouseLocalStore securityManager) {
      super();
      this.providerFactory = providerFactory;
      this.subscriptions = new CompositeSubscription();
      this.loadSubscriptions = new CompositeSubscription();
      // Seeded with a value so that combineLatest can emit as soon as the first user arrives,
      // without waiting for a refresh.
      this.refreshSignal = BehaviorSubject.create(Unit.INSTANCE);
      this.templates = new MutableLiveData<>(CollectionsKt.emptyList());
      this.templateCount = Transformations.map(this.templates, new ListSize());
      this.state = new MutableLiveData<>(OverviewState.Idle.INSTANCE);
      this.canSync = new MutableLiveData<>();
      // Each new user, and each refresh tick, re-reads that user's templates from the local store.
      // The tick value itself is ignored.
      this.subscriptions.add(Observable.combineLatest(session.observeUser(), this.refreshSignal, (user, refresh) -> pickUser(user, refresh))
              .map(user -> loadTemplatesFor(securityManager, user))
              .subscribe(list -> onTemplatesChanged(this, list)));
      // The config value is only a trigger. Any config change re-evaluates canSync with the latest
      // login flag and the current policy.
      this.subscriptions.add(Observable.combineLatest(preferenceSettings.observeConfig(), session.observeLoggedIn(), (config, loggedIn) -> pickLoggedIn(config, loggedIn))
              .subscribe(loggedIn -> onLoginChanged(this, loggedIn)));
      // Adding the inner composite here ties the sync lifetime to the view model, so clearing
      // subscriptions also cancels a sync in flight.
      this.subscriptions.add(this.loadSubscriptions);
   }

   /**
    * The list delivered by the sync is not shown directly. The refresh tick makes the user
    * pipeline re-read the local store, so the overview is always read from there.
    */
   private static void onSyncSuccess(ZplOverviewViewModel viewModel, List<ZPLTemplate> list) {
      viewModel.getState().setValue(OverviewState.Loaded.INSTANCE);
      viewModel.refreshSignal.onNext(Unit.INSTANCE);
   }

   /**
    * doOnError has already logged the error upstream, so this only changes the state.
    */
   private static void onSyncError(ZplOverviewViewModel viewModel, Throwable error) {
      viewModel.getState().setValue(OverviewState.Failed.INSTANCE);
   }

   private static UserAccount pickUser(UserAccount user, Unit refresh) {
      return user;
   }

   private static List<ZPLTemplate> loadTemplatesFor(WarehouseLocalStore securityManager, UserAccount user) {
      return securityManager.getZplTemplates(user);
   }

   private static void onTemplatesChanged(ZplOverviewViewModel viewModel, List<ZPLTemplate> list) {
      viewModel.templates.setValue(list);
   }

   private static Boolean pickLoggedIn(SyncConfig config, Boolean loggedIn) {
      return loggedIn;
   }

   private static void onLoginChanged(ZplOverviewViewModel viewModel, Boolean loggedIn) {
      // The policy is fetched fresh on each login or config change rather than cached.
      UiActionPolicy policy = viewModel.providerFactory.getUiActionPolicy();
      MutableLiveData<Boolean> canSync = viewModel.getCanSync();
      // Example: when loggedIn is false, the result is false without asking the policy, because &&
      // short-circuits.
      canSync.setValue(loggedIn && policy.isAllowed(EUIAction.SETTINGS_SYNC_ZPL));
   }

   private static void onSyncStarted(ZplOverviewViewModel viewModel) {
      viewModel.getState().setValue(OverviewState.Loading.INSTANCE);
   }

   private static void logSyncError(Throwable error) {
      Logger2.error(error, "Error loading ZPL");
   }

   @Override
   protected void onCleared() {
      this.subscriptions.clear();
      super.onCleared();
   }

   public final MutableLiveData<OverviewState> getState() {
      return this.state;
   }

   public final List<ZPLTemplate> getTemplates() {
      // LiveData can hold null, so an empty list is returned in that case.
      List<ZPLTemplate> list = this.templates.getValue();
      return list == null ? CollectionsKt.emptyList() : list;
   }

   public final LiveData<Integer> getTemplateCount() {
      return this.templateCount;
   }

   public final MutableLiveData<Boolean> getCanSync() {
      return this.canSync;
   }

   /**
    * Does nothing when the policy forbids SETTINGS_SYNC_ZPL, so the check does not depend on the
    * UI hiding the action.
    */
   public final void syncTemplates() {
      if (this.providerFactory.getUiActionPolicy().isAllowed(EUIAction.SETTINGS_SYNC_ZPL)) {
         // Clearing first cancels any sync already in progress, so two results never race to set
         // the state.
         this.loadSubscriptions.clear();
         // doOnSubscribe sets Loading on the caller's thread when the sync is subscribed.
         // doOnError logs before the switch to the main thread, and the main thread then carries
         // the final state update.
         this.loadSubscriptions.add(this.providerFactory.getZplTemplateProvider().loadTemplates(true)
                 .doOnSubscribe(() -> onSyncStarted(this))
                 .doOnError(error -> logSyncError(error))
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(list -> onSyncSuccess(this, list), error -> onSyncError(this, error)));
      }
   }

   /**
    * A closed set of sync states. The private constructor limits subclasses to the four nested
    * singletons, so views can compare states by identity.
    */
   public abstract static class OverviewState {
      private OverviewState() {
      }

      public static final class Idle extends OverviewState {
         public static final OverviewState.Idle INSTANCE = new OverviewState.Idle();

         private Idle() {
            super();
         }
      }

      public static final class Failed extends OverviewState {
         public static final OverviewState.Failed INSTANCE = new OverviewState.Failed();

         private Failed() {
            super();
         }
      }

      public static final class Loaded extends OverviewState {
         public static final OverviewState.Loaded INSTANCE = new OverviewState.Loaded();

         private Loaded() {
            super();
         }
      }

      public static final class Loading extends OverviewState {
         public static final OverviewState.Loading INSTANCE = new OverviewState.Loading();

         private Loading() {
            super();
         }
      }
   }

   /**
    * Ignores modelClass and always builds a ZplOverviewViewModel from the activity's component, so
    * it fits only that view model class.
    */
   public static final class ViewModelFactory implements ViewModelProvider.Factory {
      private final AppComponent container;

      public ViewModelFactory(ZPLOverviewActivity activity) {
         super();
         this.container = ActivityComponent.from(activity);
      }

      @Override
      @SuppressWarnings("unchecked")
      public <T extends ViewModel> T create(Class<T> modelClass) {
         return (T) new ZplOverviewViewModel(this.container.getProviderFactory(), this.container.getSession(), this.container.getAppSettings(), this.container.getSecurityManager());
      }
   }
}
