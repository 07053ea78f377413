/*
 * Drives the login screen. login() chains the ERP login with optional sync, ZPL template and
 * warehouse steps, and reports progress as LoginEvent values on a PublishSubject. Two LiveData
 * flags mirror whether the stored sync config is API2; a subscription opened in the constructor
 * feeds them and lasts until onCleared. Each login attempt runs in its own CompositeSubscription,
 * which is cleared before the next attempt, so only the latest attempt reports Success or Failure.
 */
package login.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import app.account.UserID;
import app.component.AppComponent;
import app.extensions.ActivityComponent;
import app.registry.ProviderFactory;
import app.storage.SyncConfig;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.model.enums.EUIAction;
import sk.seldanex.sklad.settings.LoginActivity;

public final class LoginViewModel extends ViewModel {
   private final AppSettings preferenceSettings;
   private final ProviderFactory providerFactory;
   /**
    * Holds the config observation for the whole life of the view model; it is cleared only in
    * onCleared.
    */
   private final CompositeSubscription subscriptions;
   private final CompositeSubscription loginSubscriptions;
   /**
    * Read once at construction; later logins do not update it.
    */
   private final UserID session;
   private final MutableLiveData<Boolean> loadingState;
   private final MutableLiveData<Boolean> syncingState;
   /**
    * A PublishSubject replays nothing, so observers must subscribe before login() runs to see
    * Loading, Success or Failure.
    */
   private final PublishSubject<LoginViewModel.LoginEvent> events;

   public LoginViewModel(AppSettings preferenceSettings, ProviderFactory providerFactory) {
      super();
      this.preferenceSettings = preferenceSettings;
      this.providerFactory = providerFactory;
      this.subscriptions = new CompositeSubscription();
      this.loginSubscriptions = new CompositeSubscription();
      this.session = this.preferenceSettings.getLastLoginUser();
      // created but never kept
      new MutableLiveData();
      this.loadingState = new MutableLiveData();
      this.syncingState = new MutableLiveData();
      PublishSubject<LoginViewModel.LoginEvent> subject = PublishSubject.create();
      this.events = subject;
      // Seeds false; the config subscription below may then post the real value.
      this.loadingState.postValue(false);
      // Both states are true exactly while the config is API2. This subscription is kept apart
      // from the one that login() clears, so observation continues after a login starts.
      this.subscriptions.add(this.preferenceSettings.observeConfig().map(config -> config == SyncConfig.API2).subscribe(isApi2 -> {
         LoginViewModel.this.getLoadingState().postValue(isApi2);
         LoginViewModel.this.getSyncingState().postValue(isApi2);
      }));
   }

   public final MutableLiveData<Boolean> getLoadingState() {
      return this.loadingState;
   }

   public final MutableLiveData<Boolean> getSyncingState() {
      return this.syncingState;
   }

   public final PublishSubject<LoginViewModel.LoginEvent> getEvents() {
      return this.events;
   }

   public final void login(String username, String password) {
      // An empty username returns at once and emits no event, so the UI gets no Failure for it.
      if (username.length() > 0) {
         // The session manager records the account before the chain continues. The 300 ms delay
         // runs on a new thread, so the later steps and Success do not arrive on the caller's
         // thread.
         Single loginSrc = this.providerFactory.getErpLoginApi().login(username, password, true)
                 .doOnSuccess(account -> LoginViewModel.this.providerFactory.getSessionManager().login(account))
                 .map(account -> Unit.INSTANCE)
                 .delay(300L, TimeUnit.MILLISECONDS, Schedulers.newThread());
         // A sync error becomes FALSE, so login still succeeds. The forced-sync flag is cleared
         // only when the sync itself succeeds, because doOnSuccess sits before onErrorReturn.
         if (this.preferenceSettings.isSyncAfterLoginAllowed() || this.preferenceSettings.isSyncAfterLoginForced()) {
            loginSrc = loginSrc.flatMap((Func1<Unit, Single>) it -> LoginViewModel.this.providerFactory.getBooleanOperation().execute()
                    .doOnSuccess(result -> LoginViewModel.this.preferenceSettings.setSyncAfterLoginForced(false))
                    .onErrorReturn(error -> Boolean.FALSE)
                    .map(result -> Unit.INSTANCE));
         }

         // Each step is chained with flatMap, so it starts only after the previous one: login,
         // sync, ZPL templates, then warehouses. A template load error becomes an empty list.
         if (this.providerFactory.getUiActionPolicy().isAllowed(EUIAction.SETTINGS_SYNC_ZPL)) {
            loginSrc = loginSrc.flatMap((Func1<Unit, Single>) it -> LoginViewModel.this.providerFactory.getZplTemplateProvider().loadTemplates(true)
                    .onErrorReturn(error -> CollectionsKt.emptyList())
                    .map(list -> Unit.INSTANCE));
         }

         // A warehouse load error also becomes an empty list, so only the login call or the
         // session manager step can produce Failure.
         if (this.providerFactory.getUiActionPolicy().isAllowed(EUIAction.WAREHOUSE_LOAD)) {
            loginSrc = loginSrc.flatMap((Func1<Unit, Single>) it -> LoginViewModel.this.providerFactory.getWarehouseListLoader().execute()
                    .onErrorReturn(error -> CollectionsKt.emptyList())
                    .map(list -> Unit.INSTANCE));
         }

         // Emitted on the caller's thread before any work is subscribed.
         this.events.onNext(LoginViewModel.LoginEvent.Loading.INSTANCE);
         // Unsubscribes any attempt still in flight, so its result is dropped and cannot emit
         // after the new attempt starts.
         this.loginSubscriptions.clear();
         CompositeSubscription loginSubscriptions = this.loginSubscriptions;
         Action1<Unit> onSuccess = it -> LoginViewModel.this.getEvents().onNext(LoginViewModel.LoginEvent.Success.INSTANCE);
         loginSubscriptions.add(loginSrc.subscribe(onSuccess, (Action1<Throwable>) error -> {
            PublishSubject<LoginViewModel.LoginEvent> eventSubject = LoginViewModel.this.getEvents();
            eventSubject.onNext(new LoginViewModel.LoginEvent.Failure(error));
         }));
      }

   }

   @Override
   protected void onCleared() {
      // Unsubscribes both chains, so no event or LiveData post follows disposal.
      this.subscriptions.clear();
      this.loginSubscriptions.clear();
      super.onCleared();
   }

   public final boolean isLiveApi() {
      // Example: API2 with last user "demo" gives false; API2 with no stored user gives true; any
      // other config gives false.
      if (this.preferenceSettings.getActiveExportConfig() != SyncConfig.API2) {
         return false;
      }
      UserID lastUser = this.preferenceSettings.getLastLoginUser();
      // the demo account does not count as live
      return lastUser == null || !Objects.equals(lastUser.getUsername(), "demo");
   }

   public final UserID getSession() {
      return this.session;
   }

   public abstract static class LoginEvent {
      /**
       * The private constructor limits subclasses to the three nested here.
       */
      private LoginEvent() {
      }

      public static final class Loading extends LoginViewModel.LoginEvent {
         /**
          * Loading and Success are singletons, so observers can compare them by identity.
          */
         public static final LoginViewModel.LoginEvent.Loading INSTANCE = new LoginViewModel.LoginEvent.Loading();

         private Loading() {
            super();
         }
      }

      public static final class Success extends LoginViewModel.LoginEvent {
         public static final LoginViewModel.LoginEvent.Success INSTANCE = new LoginViewModel.LoginEvent.Success();

         private Success() {
            super();
         }
      }

      public static final class Failure extends LoginViewModel.LoginEvent {
         private final Throwable throwable;

         public Failure(Throwable throwable) {
            super();
            this.throwable = throwable;
         }

         public final Throwable getError() {
            return this.throwable;
         }

         @Override
         public String toString() {
            return "Error(throwable=" + this.throwable + ')';
         }

         @Override
         public int hashCode() {
            return this.throwable.hashCode();
         }

         @Override
         public boolean equals(Object other) {
            // Two failures are equal when their throwables are equal, which for Throwable means
            // identity unless a subclass overrides equals.
            if (this == other) {
               return true;
            } else if (!(other instanceof LoginViewModel.LoginEvent.Failure)) {
               return false;
            } else {
               LoginViewModel.LoginEvent.Failure failure = (LoginViewModel.LoginEvent.Failure)other;
               return Objects.equals(this.throwable, failure.throwable);
            }
         }
      }
   }

   public static final class ActivityViewModelFactory implements ViewModelProvider.Factory {
      private final AppComponent component;

      public ActivityViewModelFactory(LoginActivity activity) {
         super();
         // The component is resolved from the activity once, when the factory is built.
         this.component = ActivityComponent.from(activity);
      }

      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
         // modelClass is ignored and each call returns a new LoginViewModel, so the cast holds
         // only when LoginViewModel was requested.
         return (T) new LoginViewModel(this.component.getAppSettings(), this.component.getProviderFactory());
      }
   }
}
