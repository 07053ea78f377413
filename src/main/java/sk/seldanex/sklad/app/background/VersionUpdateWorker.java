/*
 * Background job that refreshes server version data and then logs the user in again to refresh
 * features. checkServerVersion and updateFeatures are Single chains that map success to true and
 * any error to false. doWork blocks on them one after the other and logs both flags. A failing
 * version check or login therefore still reports success. Only a throwable raised outside those
 * chains, such as one thrown while building them, leads to retry.
 */
package sk.seldanex.sklad.app.background;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.jvm.internal.Intrinsics;

import app.extensions.ActivityComponent;

import app.account.UserAccount;

import app.component.AppComponent;

import timber.log.Timber;

import rx.Single;

public final class VersionUpdateWorker extends Worker {
   public VersionUpdateWorker(Context context, WorkerParameters params) {
      super(context, params);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(params, "params");
   }

   /**
    * Method-reference helpers for updateFeatures: any login result becomes true and any error
    * becomes false.
    */
   private static Boolean alwaysTrue(Object value) {
      return Boolean.valueOf(true);
   }

   private static Boolean alwaysFalse(Throwable error) {
      return Boolean.valueOf(false);
   }

   /**
    * Takes the provider factory's boolean task runner and executes it. The emitted value is
    * ignored, so true means only that the call completed.
    */
   private final Single<Boolean> checkServerVersion(AppComponent appComponent) {
      Single single = Single.just(appComponent.getProviderFactory()).map(providerFactory -> providerFactory.getBooleanTaskRunner()).flatMap(versionUpdate -> versionUpdate.execute()).doOnSuccess(updated -> {
         Timber.i("Server version updated");
      }).map(updated -> Boolean.valueOf(true)).onErrorReturn(error -> Boolean.valueOf(false));
      Intrinsics.checkNotNullExpressionValue(single, "just(appComponent.provid…  .onErrorReturn { false }");
      return single;
   }

   private final Single<Boolean> updateFeatures(AppComponent appComponent) {
      Single single = Single.just(appComponent.getSession()).flatMap(settingsRepository -> {
         Single<?> login;
         // When logged in, the user's username and stored password go to the ERP login API with
         // false as the third argument. When logged out, no call is made, yet the chain still
         // yields true after the map. So true does not prove that a login happened.
         if(settingsRepository.isLoggedIn()) {
            UserAccount user = settingsRepository.getUser();
            String password = appComponent.getSecurityManager().getPassword(user);
            login = appComponent.getProviderFactory().getErpLoginApi().login(user.getUserId().getUsername(), password, false);
         } else {
            login = Single.just(Boolean.valueOf(false));
         }

         return login;
      }).map(VersionUpdateWorker::alwaysTrue).onErrorReturn(VersionUpdateWorker::alwaysFalse);
      Intrinsics.checkNotNullExpressionValue(single, "just(appComponent.sessio…  .onErrorReturn { false }");
      return single;
   }

   @Override
   public ListenableWorker.Result doWork() {
      Context context = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
      AppComponent appComponent = ActivityComponent.from(context);

      ListenableWorker.Result result;
      try {
         Timber.i("Starting version update");
         // The version check is awaited before the feature login starts. Errors inside either
         // chain show up as false here rather than being thrown.
         Timber.i("Version updated - %s", this.checkServerVersion(appComponent).toBlocking().value());
         Timber.i("Features updated - %s", this.updateFeatures(appComponent).toBlocking().value());
         result = ListenableWorker.Result.success();
         Intrinsics.checkNotNullExpressionValue(result, "{\n            Timber.i(\"…esult.success()\n        }");
         return result;
      } catch(Throwable e) {
         Timber.e(e, "Error updating version");
         result = ListenableWorker.Result.retry();
         Intrinsics.checkNotNullExpressionValue(result, "{\n            Timber.e(t… Result.retry()\n        }");
         return result;
      }
   }
}
