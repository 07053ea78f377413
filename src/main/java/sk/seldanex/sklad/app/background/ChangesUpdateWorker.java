/*
 * Background WorkManager job that pulls data changes. It resolves the app component from the
 * application context, and only for a logged-in session runs the provider factory's completable
 * operation and blocks until it ends. Any throwable is logged with a formatted message, and the
 * job asks WorkManager to retry.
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

public final class ChangesUpdateWorker extends Worker {
   public ChangesUpdateWorker(Context context, WorkerParameters params) {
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
         Timber.i("Starting data changes update");
         // A logged-out session skips the update but still returns success, so the job is not
         // retried just because nobody is signed in.
         if (appComponent.getSession().isLoggedIn()) {
            // await() blocks this worker thread until the operation completes and throws on
            // failure; the catch below turns that into a retry.
            appComponent.getProviderFactory().getCompletableOperation().execute().await();
            Timber.i("Data changes update done");
         }
         ListenableWorker.Result result = ListenableWorker.Result.success();
         Intrinsics.checkNotNullExpressionValue(result, "{\n            Timber.i(\"…esult.success()\n        }");
         return result;
      } catch(Throwable e) {
         String s = Intrinsics.stringPlus("Error updating data changes - ", ErrorFormatter.format(e));
         Timber.e(s);
         ListenableWorker.Result result = ListenableWorker.Result.retry();
         Intrinsics.checkNotNullExpressionValue(result, "{\n            Timber.e(\"… Result.retry()\n        }");
         return result;
      }
   }
}
