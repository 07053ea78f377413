package sk.seldanex.sklad.testing;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.extensions.ActivityComponent;
import app.storage.SyncConfig;
import rx.observers.TestSubscriber;
import rx.subjects.BatchSubject;
import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.module.onboarding.OnboardingActivity;

/**
 * Signs in to the app started against a server and opens menu items the way a user taps them.
 */
public final class MenuRun {
    private MenuRun() {
    }

    /**
     * Starts the app and points it at the server at url on the given backend (to read and to
     * send); the app rests on the login screen.
     */
    public static AppRun start(String url, SyncConfig backend) {
        AppRun run = AppRun.start();
        AppSettings settings = ActivityComponent.from(AppRun.application()).getAppSettings();
        settings.setImportConfig(backend);
        settings.setExportConfig(backend);
        settings.setServerUrl(url);
        return run;
    }

    /**
     * Starts the app against the server at url on the given backend (to read and to send), signs
     * in and closes the onboarding that the menu opens over itself the first time.
     */
    public static AppRun signIn(String url, SyncConfig backend, String user, String password) {
        AppRun run = start(url, backend);
        run.login(user, password);
        if (run.current() instanceof OnboardingActivity) {
            run.back();
        }
        return run;
    }

    /**
     * Scrolls the menu to the row titled with the string name and taps it; false when the menu
     * has no such row.
     */
    public static boolean open(AppRun run, int name) {
        return open(run, run.current().getString(name));
    }

    /**
     * Scrolls the menu to the row with that title and taps it; false when the menu has no such
     * row.
     */
    public static boolean open(AppRun run, String title) {
        Activity menu = run.current();
        RecyclerView list = menu.findViewById(R.id.menu);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView text = row == null ? null : row.itemView.findViewById(R.id.menu_name);
            if (text != null && title.contentEquals(text.getText())) {
                // The menu takes one tap per half second; a user does not tap faster.
                try {
                    Thread.sleep(600);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                row.itemView.performClick();
                run.settle();
                return true;
            }
        }
        return false;
    }

    /** Sends the batch the way the batch screens do, with the app's own sender, and waits for it. */
    public static void send(AppRun run, BatchSubject batch) {
        TestSubscriber<Boolean> sent = new TestSubscriber<>();
        ActivityComponent.from(AppRun.application()).getProviderFactory().getActivityBatchRunner()
                .runWithBatch(run.current(), batch).subscribe(sent);
        run.settle();
        sent.assertValue(true);
    }
}
