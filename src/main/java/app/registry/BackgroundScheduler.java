/*
 * Registers the app's periodic WorkManager jobs. The static start and scheduleDocSync forward to
 * Companion, which builds a new BackgroundScheduler around WorkManager.getInstance on each call
 * and logs an IllegalStateException instead of throwing it. start adds four daily jobs, each only
 * when isScheduled finds no ENQUEUED or RUNNING work under the job's tag, and cancels whatever
 * else carries that tag first. scheduleDocSync instead cancels the document-sync job on every call
 * and re-creates it when enabled, with its period converted from milliseconds and clamped to
 * between 5 minutes and 7 days.
 */
package app.registry;

import android.content.Context;

import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkRequest;

import androidx.work.WorkManager;

import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import sk.seldanex.sklad.app.background.ChangesUpdateWorker;
import sk.seldanex.sklad.app.background.DeprecatedDataCleanWorker;
import sk.seldanex.sklad.app.background.DocumentSyncWorker;
import sk.seldanex.sklad.app.background.SyncWorker;
import sk.seldanex.sklad.app.background.VersionUpdateWorker;

public final class BackgroundScheduler {
   private final WorkManager workManager;
   public static final Companion companion = new Companion((DefaultConstructorMarker)null);
   /**
    * Both bounds are in minutes and are set in the static block: 5 and 10080 (7 days).
    */
   private static final long MIN_INTERVAL_MINUTES;
   private static final long MAX_INTERVAL_MINUTES;

   private BackgroundScheduler(Context context) {
      WorkManager manager = WorkManager.getInstance(context);
      Intrinsics.checkNotNullExpressionValue(manager, "getInstance(context)");
      this.workManager = manager;
   }

   /**
    * Entry used by Companion; the marker argument is ignored and the private constructor does the
    * work.
    */
   public BackgroundScheduler(Context context, DefaultConstructorMarker marker) {
      this(context);
   }

   private final void enqueueVersionUpdate() {
      // Makes start idempotent for this job: when a matching request is already enqueued or
      // running, nothing is cancelled or added.
      if (!this.isScheduled(this.workManager, "VERSIONUPDATE")) {
         timber.log.Timber.i(Intrinsics.stringPlus("VERSIONUPDATE", " is not scheduled, scheduling now..."));
         // isScheduled counts only ENQUEUED and RUNNING work, so any other work still tagged
         // VERSIONUPDATE is cancelled before the new request is added.
         this.workManager.cancelAllWorkByTag("VERSIONUPDATE");
         // Runs daily and is built with NetworkType.CONNECTED. It is the only job that also passes
         // 2 hours to setInitialDelay.
         WorkRequest workRequest = (WorkRequest)((PeriodicWorkRequest.Builder)(new PeriodicWorkRequest.Builder(VersionUpdateWorker.class, 1L, TimeUnit.DAYS)).addTag("VERSIONUPDATE").setInitialDelay(2L, TimeUnit.HOURS).setConstraints((new androidx.work.Constraints.Builder()).setRequiredNetworkType(NetworkType.CONNECTED).build())).build();
         Intrinsics.checkNotNullExpressionValue(workRequest, "Builder(VersionUpdateWor…\n                .build()");
         PeriodicWorkRequest request = (PeriodicWorkRequest)workRequest;
         // Plain enqueue rather than unique work, so avoiding duplicates depends on the
         // isScheduled check above.
         this.workManager.enqueue(request);
      }

   }

   private final void enqueueSync() {
      if (!this.isScheduled(this.workManager, "SYNC")) {
         timber.log.Timber.i(Intrinsics.stringPlus("SYNC", " is not scheduled, scheduling now..."));
         this.workManager.cancelAllWorkByTag("SYNC");
         // Daily and needs a connected network, and it starts without the initial delay the
         // VERSIONUPDATE job gets.
         WorkRequest workRequest = (WorkRequest)((PeriodicWorkRequest.Builder)(new PeriodicWorkRequest.Builder(SyncWorker.class, 1L, TimeUnit.DAYS)).addTag("SYNC").setConstraints((new androidx.work.Constraints.Builder()).setRequiredNetworkType(NetworkType.CONNECTED).build())).build();
         Intrinsics.checkNotNullExpressionValue(workRequest, "Builder(SyncWorker::clas…\n                .build()");
         PeriodicWorkRequest request = (PeriodicWorkRequest)workRequest;
         this.workManager.enqueue(request);
      }

   }

   private final void enqueueChangesUpdate() {
      if (!this.isScheduled(this.workManager, "DATACHANGESUPDATE")) {
         timber.log.Timber.i(Intrinsics.stringPlus("DATACHANGESUPDATE", " is not scheduled, scheduling now..."));
         this.workManager.cancelAllWorkByTag("DATACHANGESUPDATE");
         // Same shape as the SYNC request, only with ChangesUpdateWorker and its own tag.
         WorkRequest workRequest = (WorkRequest)((PeriodicWorkRequest.Builder)(new PeriodicWorkRequest.Builder(ChangesUpdateWorker.class, 1L, TimeUnit.DAYS)).addTag("DATACHANGESUPDATE").setConstraints((new androidx.work.Constraints.Builder()).setRequiredNetworkType(NetworkType.CONNECTED).build())).build();
         Intrinsics.checkNotNullExpressionValue(workRequest, "Builder(ChangesUpdateWor…\n                .build()");
         PeriodicWorkRequest request = (PeriodicWorkRequest)workRequest;
         this.workManager.enqueue(request);
      }

   }

   private final void enqueueDataClean() {
      // When the tag lookup fails, isScheduled returns false, so this job is cancelled and
      // enqueued again, as for the other tags.
      if (!this.isScheduled(this.workManager, "DATACLEAN")) {
         timber.log.Timber.i(Intrinsics.stringPlus("DATACLEAN", " is not scheduled, scheduling now..."));
         this.workManager.cancelAllWorkByTag("DATACLEAN");
         // Unlike the other daily jobs, this one sets no network type and passes true to
         // setRequiresCharging instead.
         WorkRequest workRequest = (WorkRequest)((PeriodicWorkRequest.Builder)(new PeriodicWorkRequest.Builder(DeprecatedDataCleanWorker.class, 1L, TimeUnit.DAYS)).addTag("DATACLEAN").setConstraints((new androidx.work.Constraints.Builder()).setRequiresCharging(true).build())).build();
         Intrinsics.checkNotNullExpressionValue(workRequest, "Builder(DataCleanWorker:…\n                .build()");
         PeriodicWorkRequest request = (PeriodicWorkRequest)workRequest;
         this.workManager.enqueue(request);
      }

   }

   private final void enqueueDocSync(long syncInterval, boolean enabled) {
      // Runs on every call. A disabled or zero interval still reaches cancelAllWorkByTag with this tag
      // but enqueues nothing new.
      this.workManager.cancelAllWorkByTag("AUTOMATICDOCSYNC");
      // Schedules only when enabled is true and the interval is nonzero. For example, (0, true)
      // and (60000, false) both leave the tag cancelled with nothing new added.
      if ((syncInterval == 0L ? false : enabled) == true) {
         Class workerClass = DocumentSyncWorker.class;
         // syncInterval is in milliseconds, truncated to whole minutes and then clamped. 3600000
         // gives 60. 60000 gives 1 and 90000 also gives 1, both raised to 5, and a negative value
         // is raised to 5 too. 30 days gives 43200, which is lowered to 10080.
         long interval = Math.min(Math.max(MIN_INTERVAL_MINUTES, TimeUnit.MILLISECONDS.toMinutes(syncInterval)), MAX_INTERVAL_MINUTES);
         WorkRequest workRequest = (WorkRequest)((PeriodicWorkRequest.Builder)((PeriodicWorkRequest.Builder)(new PeriodicWorkRequest.Builder(workerClass, interval, TimeUnit.MINUTES)).addTag("AUTOMATICDOCSYNC")).setConstraints((new androidx.work.Constraints.Builder()).setRequiredNetworkType(NetworkType.CONNECTED).build())).build();
         Intrinsics.checkNotNullExpressionValue(workRequest, "Builder(\n               …\n                .build()");
         PeriodicWorkRequest request = (PeriodicWorkRequest)workRequest;
         this.workManager.enqueue(request);
      }

   }

   private final boolean isScheduled(WorkManager workManager, String tag) {
      boolean scheduled = false;

      try {
         // get() blocks the calling thread until WorkManager answers the tag query.
         Object result = workManager.getWorkInfosByTag(tag).get();
         Intrinsics.checkNotNullExpressionValue(result, "getWorkInfosByTag(tag).get()");
         Iterable infos = (Iterable)result;
         // An empty collection skips the scan and leaves scheduled false; any other result is
         // searched for a live entry.
         if (!(infos instanceof Collection) || !((Collection)infos).isEmpty()) {
            boolean found;
            search: {
               Iterator iterator = infos.iterator();

               while(iterator.hasNext()) {
                  Object element = iterator.next();
                  WorkInfo info = (WorkInfo)element;
                  // One ENQUEUED or RUNNING entry is enough; SUCCEEDED, FAILED, CANCELLED and
                  // BLOCKED entries are ignored.
                  if (info.getState() == WorkInfo.State.ENQUEUED || info.getState() == WorkInfo.State.RUNNING) {
                     found = true;
                     break search;
                  }
               }

               found = false;
            }

            scheduled = found;
         }
      } catch (Throwable e) {
         // a failed lookup counts as not scheduled
      }

      return scheduled;
   }

   static {
      // 5 minutes stays 5; 7 days converts to 10080 minutes.
      MIN_INTERVAL_MINUTES = TimeUnit.MINUTES.toMinutes(5L);
      MAX_INTERVAL_MINUTES = TimeUnit.DAYS.toMinutes(7L);
   }

   public static final void start(Context context) {
      companion.start(context);
   }

   /**
    * period is in milliseconds, since enqueueDocSync converts it from MILLISECONDS to minutes.
    */
   public static final void scheduleDocSync(Context context, long period, boolean enabled) {
      companion.scheduleDocSync(context, period, enabled);
   }

   public static final class Companion {
      public final void start(Context context) {
         Intrinsics.checkNotNullParameter(context, "context");

         try {
            // A fresh scheduler per call. It keeps only a WorkManager reference, so nothing
            // carries over between calls.
            BackgroundScheduler scheduler = new BackgroundScheduler(context, (DefaultConstructorMarker)null);
            // Runs in this order, and an IllegalStateException from any step skips the remaining
            // ones; e.g. a failure in enqueueChangesUpdate leaves data clean and sync unscheduled
            // on this call.
            scheduler.enqueueVersionUpdate();
            scheduler.enqueueChangesUpdate();
            scheduler.enqueueDataClean();
            scheduler.enqueueSync();
         } catch (IllegalStateException e) {
            timber.log.Timber.e(e, "ERROR INITIALIZING BG PROCESSES");
         }

      }

      public final void scheduleDocSync(Context context, long period, boolean enabled) {
         Intrinsics.checkNotNullParameter(context, "context");

         try {
            BackgroundScheduler scheduler = new BackgroundScheduler(context, (DefaultConstructorMarker)null);
            scheduler.enqueueDocSync(period, enabled);
         } catch (IllegalStateException e) {
            timber.log.Timber.e(e, "ERROR SCHEDULING DOC SYNC");
         }

      }

      private Companion() {
      }

      /**
       * Called by the static companion field with a null marker; the marker is ignored.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
