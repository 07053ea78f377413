/*
 * Cleanup job that deletes old documents whether or not a user is logged in. It gets item ids from
 * the batch repository for a cutoff fifteen days before now. It then passes those ids to the
 * document repository for removal. Any throwable is logged with its stack trace, and the job is
 * retried.
 */
package sk.seldanex.sklad.app.background;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import app.batch3.BatchRepository;

import app.component.AppComponent;

import app.extensions.ActivityComponent;

import timber.log.Timber;

public final class DeprecatedDataCleanWorker extends Worker {
   public DeprecatedDataCleanWorker(Context context, WorkerParameters params) {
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
         Timber.i("Starting data clean");
         // The cutoff is in epoch milliseconds, and 15 days is 1,296,000,000 ms. For example, with
         // now at 1,700,000,000,000 the argument is 1,698,704,000,000.
         BatchRepository batchRepository = appComponent.getBatchRepository();
         // removes data older than 15 days
         appComponent.getDocumentRepository().removeDocuments(batchRepository.getItemIds(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15L)));
         Timber.i("Data clean done");
         ListenableWorker.Result result = ListenableWorker.Result.success();
         Intrinsics.checkNotNullExpressionValue(result, "{\n            Timber.i(\"…esult.success()\n        }");
         return result;
      } catch(Throwable e) {
         // The throwable itself goes to Timber, so the stack trace is logged, not just a formatted
         // message.
         Timber.e(e, "Error cleaning data");
         ListenableWorker.Result result = ListenableWorker.Result.retry();
         Intrinsics.checkNotNullExpressionValue(result, "{\n            Timber.e(t… Result.retry()\n        }");
         return result;
      }
   }
}
