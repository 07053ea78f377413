/*
 * Drives the sign-in, registration and sign-out screens under Robolectric, with each test against
 * its own stub server from StubServerCase. Tests start the app through MenuRun and act on views or
 * the options menu. AppRun.settle follows the activities that get started. Each test then checks
 * the current activity and the session the application component holds. The visible text is passed
 * as the assertion message, so a failure shows the screen.
 */
package sk.seldanex.sklad.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import app.extensions.ActivityComponent;
import app.storage.SyncConfig;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.menu.MenuActivity;
import sk.seldanex.sklad.module.onboarding.OnboardingActivity;
import sk.seldanex.sklad.registration.RegistrationActivity;
import sk.seldanex.sklad.testing.AppRun;
import sk.seldanex.sklad.testing.ManifestApp;
import sk.seldanex.sklad.testing.MenuRun;
import sk.seldanex.sklad.testing.StubServerCase;

/** Jobs 2, 3 and 4: signing in, registering and signing out through the screens, against the stub. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
public class LoginFlowTest extends StubServerCase {
    /**
     * Presses back only when onboarding is on top, so the run rests on the screen below it; other
     * screens are left as they are, and the same run is returned.
     */
    private static AppRun toMenu(AppRun run) {
        if (run.current() instanceof OnboardingActivity) {
            run.back();
        }
        return run;
    }

    /**
     * Reads the session from the application's component, so it reports what the app stored rather
     * than what the screen shows.
     */
    private static boolean loggedIn() {
        return ActivityComponent.from(AppRun.application()).getSession().isLoggedIn();
    }

    @Test
    public void signingInOnApi2OpensTheMenuWithTheAccount() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.API2, "demo", "demo");

        assertEquals(MenuActivity.class, run.current().getClass());
        assertTrue(loggedIn());
        assertTrue(run.visibleText(), run.visibleText().contains("Demo"));
    }

    @Test
    public void signingInOnErpOpensTheMenuWithTheAccount() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.ERP_API, "skladnik", "sklad2024");

        assertEquals(MenuActivity.class, run.current().getClass());
        assertTrue(loggedIn());
        assertTrue(run.visibleText(), run.visibleText().contains("skladnik"));
    }

    @Test
    public void aWrongPasswordKeepsTheLoginScreenAndNoSession() {
        AppRun run = MenuRun.start(server.url(), SyncConfig.API2).login("demo", "wrong");

        assertEquals(LoginActivity.class, run.current().getClass());
        assertFalse(loggedIn());
        // Built from start and login instead of signIn, so nothing is closed afterwards; the
        // failed login is expected to leave the error's exception name on the login screen.
        assertTrue(run.visibleText(), run.visibleText().contains("UnauthorizedException"));
    }

    @Test
    public void aRegisteredCompanySignsInWithItsNewCredentials() {
        AppRun run = MenuRun.start(server.url(), SyncConfig.API2);
        run.current().findViewById(R.id.login_registration).performClick();
        run.settle();
        assertEquals(RegistrationActivity.class, run.current().getClass());
        type(run, R.id.registration_email, "firma@example.sk");
        type(run, R.id.registration_password, "heslo123");
        type(run, R.id.registration_password_repeat, "heslo123");
        type(run, R.id.registration_name, "Jana");
        type(run, R.id.registration_surname, "Nová");
        run.current().findViewById(R.id.registration_data_consent_checkbox).performClick();
        run.current().findViewById(R.id.registration_submit_btn).performClick();
        // Settling waits for the submitted registration and the dialog it shows; that dialog's
        // positive button continues into the app.
        run.settle();

        ((AlertDialog) run.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle follows the app to the screen it rests on, and toMenu steps past onboarding if it
        // opened over the menu.
        toMenu(run.settle());

        assertEquals(MenuActivity.class, run.current().getClass());
        assertTrue(loggedIn());
    }

    @Test
    public void signingOutReturnsToTheLoginScreen() {
        AppRun run = MenuRun.signIn(server.url(), SyncConfig.API2, "demo", "demo");

        // Hands the sign action straight to the activity's menu handler with a fake item; settling
        // then brings up the confirmation dialog.
        run.current().onOptionsItemSelected(new RoboMenuItem(R.id.action_sign));
        run.settle();
        ((AlertDialog) run.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.settle();

        assertEquals(LoginActivity.class, run.current().getClass());
        assertFalse(loggedIn());
    }

    /**
     * Sets the text of an EditText on the current screen by id, without settling; the test settles
     * after its next click.
     */
    private static void type(AppRun run, int id, String text) {
        ((EditText) run.current().findViewById(id)).setText(text);
    }
}
