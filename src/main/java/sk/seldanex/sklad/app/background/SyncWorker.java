/*
 * Background WorkManager job for a full sync. With a logged-in session it runs the provider
 * factory's boolean operation, waits for it as a completable, and then tells the sync manager that
 * sync finished. A logged-out session does nothing and still returns success. Any throwable is
 * logged with a formatted message, and the job is retried.
 */
package sk.seldanex.sklad.app.background;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.jvm.internal.Intrinsics;

import app.util2.ErrorFormatter;

import app.extensions.ActivityComponent;

import app.component.AppComponent;

import timber.log.Timber;

public final class SyncWorker extends Worker {
   public SyncWorker(Context context, WorkerParameters params) {
      super(context, params);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(params, "params");
   }

   @Override
   public ListenableWorker.Result doWork() {
      Context context = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
      AppComponent appComponent = ActivityComponent.from(context);
      try {
         Timber.i("Starting background sync");
         if(appComponent.getSession().isLoggedIn()) {
            // toCompletable() drops the boolean value, so only completion or failure counts.
            // await() blocks until then and throws on failure.
            appComponent.getProviderFactory().getBooleanOperation().execute().toCompletable().await();
            Timber.i("Background sync completed");
            // This runs only after await returns normally, so a failed sync skips the notification
            // and goes to retry.
            appComponent.getSyncManager().notifySyncCompleted();
         }
         ListenableWorker.Result result = ListenableWorker.Result.success();
         Intrinsics.checkNotNullExpressionValue(result, "{\n            Timber.i(\"…esult.success()\n        }");
         return result;
      } catch(Throwable e) {
         String s = Intrinsics.stringPlus("Error executing background sync - ", ErrorFormatter.format(e));
         Timber.e(s);
         ListenableWorker.Result result = ListenableWorker.Result.retry();
         Intrinsics.checkNotNullExpressionValue(result, "{\n            Timber.e(\"… Result.retry()\n        }");
         return result;
      }
   }
}
