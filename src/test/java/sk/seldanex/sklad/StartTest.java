/*
 * Starts the app through AppRun and checks which screen startup ends on. A fresh start reaches
 * LoginActivity with its six controls shown. A database file left at schema version 20 keeps the
 * app on InitializationActivity with an error dialog.
 */
package sk.seldanex.sklad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sk.seldanex.sklad.activity.InitializationActivity;
import sk.seldanex.sklad.settings.LoginActivity;
import sk.seldanex.sklad.testing.AppRun;
import sk.seldanex.sklad.testing.ManifestApp;

/** Starting the app: the splash opens the database and leads to the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
public class StartTest {

    @Test
    public void startEndsOnTheLoginScreen() {
        Activity screen = AppRun.start().current();

        assertEquals(LoginActivity.class, screen.getClass());
        // The assertion message is the view's resource entry name, so a failure names the control
        // that is hidden.
        for (int id : new int[] {R.id.login_user, R.id.login_password, R.id.login_submit,
                R.id.login_demo, R.id.login_registration, R.id.login_settings}) {
            assertTrue(screen.getResources().getResourceEntryName(id), screen.findViewById(id).isShown());
        }
    }

    @Test
    public void databaseTooOldToUpgradeShowsTheErrorDialog() {
        // A database left by a version whose schema (below 28) the app no longer upgrades.
        File file = AppRun.application().getDatabasePath("ts.scanner.db");
        // The databases folder may not exist before the app has ever run, and openOrCreateDatabase
        // needs it to exist.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // setVersion writes the SQLite user_version, which is what the app reads as the schema
        // version.
        old.setVersion(20);
        old.close();

        // The app is started only after the old file is written, so opening the database finds
        // version 20.
        AppRun run = AppRun.start();

        assertEquals(InitializationActivity.class, run.current().getClass());
        assertNotNull(run.dialog());
        // visibleText includes the dialog, so this checks that the dialog shows the initialization
        // error string.
        assertTrue(run.visibleText().contains(run.current().getString(R.string.initialization_error)));
    }
}
