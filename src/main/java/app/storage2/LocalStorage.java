package app.storage2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import progress.Progress;

/**
 * Posts the notifications of longer tasks, one notification channel per storage category: a
 * progress trace (diagnostics upload) that later records its outcome, or a single event (new
 * documents found by the document sync).
 */
public final class LocalStorage implements SyncDiagnostics {
    private final Context context;

    public LocalStorage(Context context) {
        this.context = context;
    }

    /**
     * Posts the notification with a running progress bar and hands back its builder, which
     * recordEvent updates under the same id.
     */
    @Override
    public Progress.ProgressBuilder beginTrace(StorageCategory category, int step, Function1<? super Progress.ProgressBuilder, Unit> function1) {
        Progress.ProgressBuilder builder = newBuilder(category, function1).setProgress(0, 0, true);
        post(step, builder);
        return builder;
    }

    @Override
    public Progress.ProgressBuilder endTrace(StorageCategory category, int step, Function1<? super Progress.ProgressBuilder, Unit> function1) {
        Progress.ProgressBuilder builder = newBuilder(category, function1);
        post(step, builder);
        return builder;
    }

    /**
     * Sets the trace's progress to code percent (100 when the task succeeded) with the message.
     */
    @Override
    public void recordEvent(Progress.ProgressBuilder builder, int eventType, int code, String message) {
        post(eventType, builder.setProgress(100, code, false).setMessage(message));
    }

    private Progress.ProgressBuilder newBuilder(StorageCategory category, Function1<? super Progress.ProgressBuilder, Unit> setup) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(category.getFolderName(), category.getDescription(), NotificationManager.IMPORTANCE_LOW));
        }
        Progress.ProgressBuilder builder = new Progress.ProgressBuilder(context, category.getFolderName())
                .setSmallIcon(android.R.drawable.stat_notify_sync);
        setup.invoke(builder);
        return builder;
    }

    private void post(int id, Progress.ProgressBuilder builder) {
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }
}
