/*
 * Screen that reads the app's log file on a background thread, keeps the lines that pass a chosen
 * filter, and shows them newest first. loadLog creates a FileLogger, gets its file, reads it
 * through readFilteredLog, and then sets the text on logText on the main thread; errors go to
 * onLogLoadError. onCreate must run first, because it assigns logText and wires the scroll buttons
 * and the All, HTTP and timing filter buttons; onResume then loads with every line accepted.
 */
package sk.seldanex.sklad.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.filelog.FileLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import kotlin.jvm.functions.Function1;

import logging.Logger2;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sk.seldanex.sklad.R;

import app.util2.LoadingSnackbarKt;
import app.util2.LruStringCache;

public final class LogActivity extends AppCompatActivity {

    public TextView logText;

    /**
     * Posts the toast through the main-thread scheduler, so it works on whichever thread the error
     * arrives.
     */
    private static void onLogLoadError(LogActivity activity, Throwable error) {
        Observable.just(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LogActivity::showLoadErrorToast);
        Logger2.error(error, "Error loading log file");
    }

    private static void showLoadErrorToast(LogActivity it) {
        Toast.makeText(it, "Error loading log", Toast.LENGTH_SHORT)
                .show();
    }


    private static File getLogFile(FileLogger it1) {
        return it1.getLogFile();
    }

    /**
     * Matching lines are stored under consecutive keys 0, 1, 2, ... in a cache built with 500,
     * then read back from the highest key down. With matches a, b and c, the keys are 0 to 2 and
     * the loop starts at 2, giving "c\nb\na\n".
     */
    private static String readFilteredLog(Function1 filter, LogActivity activity, File it2) {
        final LruStringCache fileCache = new LruStringCache(500);
        int linesCount = 0;
        final BufferedReader reader;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(it2)));
        } catch (FileNotFoundException ex) {
            // passed on unchanged so that the subscriber's error handler receives it
            throw rethrow(ex);
        }
        try {

            String line = reader.readLine();
            while (line != null) {
                if ((Boolean) filter.invoke(line)) {
                    fileCache.put(linesCount, line);
                    linesCount += 1;
                }
                line = reader.readLine();
            }
        } catch (IOException ex) {
            // A read failure toasts on the UI thread and finishes the activity, yet the method
            // still returns the lines gathered so far.
            activity.runOnUiThread(() ->
                    Toast.makeText(activity, "Error reading file!", Toast.LENGTH_LONG).show());
            Logger2.error(ex, "Error reading log file");
            activity.finish();
        } finally {

            // Closing in finally releases the file whether reading finished or failed; a failure
            // to close is only logged.
            try {
                reader.close();
            } catch (IOException ex) {
                Logger2.error(ex, "Error closing reader");
            }
        }

        StringBuilder sb = new StringBuilder();
        int i = linesCount - 1;
        // min lies size() keys below the newest one, which bounds the walk; any null that get
        // returns is skipped instead of printed.
        int min = i - fileCache.size();
        // newest lines first
        for (int index = i; index >= min; index--) {
            final String line = fileCache.get(index);
            if (line != null) sb.append(line).append('\n');
        }
        return sb.toString();
    }

    private static void showLogText(LogActivity activity, String it3) {
        activity.getLogText().setText(it3);
    }

    private static void scrollToBottom(ScrollView container, View view) {
        container.fullScroll(ScrollView.FOCUS_DOWN);
    }

    private static void scrollToTop(ScrollView container, View view) {
        container.fullScroll(ScrollView.FOCUS_UP);
    }

    private static void showAllLines(LogActivity activity, View view) {
        activity.loadLog(AcceptAllFilter.INSTANCE);
    }

    private static void showHttpLines(LogActivity activity, View view) {
        activity.loadLog(HttpLogFilter.INSTANCE);
    }

    private static void showTimingLines(LogActivity activity, View view) {
        activity.loadLog(TimingLogFilter.INSTANCE);
    }

    public final TextView getLogText() {
        return this.logText;
    }

    public final void loadLog(Function1<? super String, Boolean> filter) {
        // A single new thread handles both the file lookup and the read. The subscription isn't
        // stored, so nothing here cancels a load once it starts, and each button press starts
        // another.
        Scheduler it = Schedulers.newThread();
        LogActivity activity = this;
        Observable.just(new FileLogger(this))
                .subscribeOn(it)
                .observeOn(it)
                .map(it1 -> {
                    return getLogFile(it1);
                })
                .compose(LoadingSnackbarKt.observableSnackTransformer(this,R.string.loading))
                .map(it2 -> {
                    return readFilteredLog(filter, activity, it2);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it3 -> showLogText(activity, it3),
                        fail -> onLogLoadError(activity, fail));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_log);
        // The scroll button listeners below capture this container and scroll it fully up or down.
        View view = this.findViewById(sk.seldanex.sklad.R.id.log_container);
        final ScrollView container = (ScrollView) view;

        view = this.findViewById(sk.seldanex.sklad.R.id.log_value);
        this.setLogText((TextView) view);

        this.findViewById(sk.seldanex.sklad.R.id.log_bottom)
                .setOnClickListener(clicked -> {
                    scrollToBottom(container, clicked);
                });
        this.findViewById(sk.seldanex.sklad.R.id.log_top)
                .setOnClickListener(it -> {
                    scrollToTop(container, it);
                });

        LogActivity activity = this;

        view = this.findViewById(sk.seldanex.sklad.R.id.log_btn_all);
        view.setOnClickListener(it -> {
            showAllLines(activity, it);
        });

        view = this.findViewById(sk.seldanex.sklad.R.id.log_btn_http);
        view.setOnClickListener(it -> {
            showHttpLines(activity, it);
        });

        view = this.findViewById(sk.seldanex.sklad.R.id.log_btn_time);
        view.setOnClickListener(it -> {
            showTimingLines(activity, it);
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so lines written while the screen was away appear on return.
        loadLog(ShowAllFilter.INSTANCE);
    }

    public final void setLogText(TextView logText) {
        this.logText = logText;
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast never fails. The RuntimeException return type only lets
        // callers write throw rethrow(ex), which tells the compiler the final reader is assigned
        // on every path that continues.
        throw (T) thrown;
    }

}
