package sk.seldanex.sklad.testing;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import app.extensions.ActivityComponent;
import app.storage.SyncConfig;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.module.onboarding.OnboardingActivity;

import stub.server.StubServer;

/**
 * Steps that job tests share: the app started against the stub server and signed in to the menu,
 * a menu item opened as a user taps it, and waiting for work that runs outside Rx.
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** Starts the app on the backend against the server, signs in and closes the onboarding. */
    public static AppRun menu(StubServer server, SyncConfig backend, String user, String password) {
        AppRun run = AppRun.start();
        AppSettings settings = ActivityComponent.from(AppRun.application()).getAppSettings();
        settings.setImportConfig(backend);
        settings.setServerUrl(server.url());
        run.login(user, password);
        if (run.current() instanceof OnboardingActivity) {
            run.back();
        }
        return run;
    }

    /** Scrolls the menu to the item showing the name and taps it; false when there is none. */
    public static boolean open(AppRun run, String name) {
        RecyclerView menu = run.current().findViewById(R.id.menu);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            run.settle();
            View text = AppRun.find(menu, name);
            if (text != null) {
                while (text.getParent() != menu) {
                    text = (View) text.getParent();
                }
                text.performClick();
                run.settle();
                return true;
            }
        }
        return false;
    }

    /** Settles the app until the condition holds or ten seconds have passed. */
    public static void until(AppRun run, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            run.settle();
        }
    }
}
