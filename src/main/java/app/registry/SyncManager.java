package app.registry;

import android.content.Context;

import androidx.work.WorkManager;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The background sync as the app's global observers see it: the sync worker reports each run that
 * completed, and a logout cancels the sync work of the user who left.
 */
public final class SyncManager {
    private final Context context;
    private final PublishSubject<Boolean> syncCompleted = PublishSubject.create();

    public SyncManager(Context context) {
        this.context = context;
    }

    public Observable<Boolean> observeSyncCompleted() {
        return syncCompleted;
    }

    public void notifySyncCompleted() {
        syncCompleted.onNext(true);
    }

    /**
     * Cancels the periodic sync work, a run in progress included; BackgroundScheduler.start
     * schedules it again when the app next starts.
     */
    public void cancel() {
        WorkManager.getInstance(context).cancelAllWorkByTag("SYNC");
    }
}
