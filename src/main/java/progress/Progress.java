package progress;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * A notification that tells how a longer task (document sync, diagnostics upload) goes. Callers
 * fill a {@link ProgressBuilder}; the diagnostics sink builds and posts it.
 */
public final class Progress {

    private Progress() {
    }

    /** Title, text, ticker and tap behaviour of one progress notification. */
    public static final class ProgressBuilder {
        private final NotificationCompat.Builder builder;

        public ProgressBuilder(Context context, String channelId) {
            this.builder = new NotificationCompat.Builder(context, channelId);
        }

        public ProgressBuilder setTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public ProgressBuilder setMessage(CharSequence message) {
            builder.setContentText(message);
            return this;
        }

        public ProgressBuilder setText(CharSequence text) {
            return setMessage(text);
        }

        public ProgressBuilder setTicker(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public ProgressBuilder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public ProgressBuilder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public ProgressBuilder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** A progress bar of max steps at progress; indeterminate shows a running bar instead. */
        public ProgressBuilder setProgress(int max, int progress, boolean indeterminate) {
            builder.setProgress(max, progress, indeterminate);
            return this;
        }

        /** Cancels the notification after the given time in milliseconds. */
        public ProgressBuilder setTimeoutAfter(long durationMs) {
            builder.setTimeoutAfter(durationMs);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
