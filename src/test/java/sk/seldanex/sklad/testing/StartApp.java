package sk.seldanex.sklad.testing;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.extensions.ActivityComponent;
import app.storage.SyncConfig;

import sk.seldanex.sklad.AppSettings;

import stub.server.StubServer;

/**
 * The start command (README, "Start"), no test: the default test run leaves it out. It boots the
 * app from its manifest, follows it to the screen it reaches, prints that screen's visible text
 * and writes its picture to target/screens/NAME.png, NAME being the screen's class name. With
 * -Dlogin=USER:PASSWORD it starts the stub server in-process, sets the app's server address to it
 * (backend -Dbackend=API2 or ERP_API, API2 by default) and signs in on the login screen first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun run = AppRun.start();
        String login = System.getProperty("login");
        StubServer server = null;
        if (login != null) {
            server = StubServer.start(0);
            AppSettings settings = ActivityComponent.from(AppRun.application()).getAppSettings();
            settings.setImportConfig(SyncConfig.valueOf(System.getProperty("backend", "API2")));
            settings.setServerUrl(server.url());
            String[] credentials = login.split(":", 2);
            run.login(credentials[0], credentials[1]);
        }
        String name = run.current().getClass().getSimpleName();
        File picture = run.picture(name);
        System.out.println("Screen: " + name);
        System.out.println(run.visibleText());
        System.out.println("Picture: " + picture.getPath());
        if (server != null) {
            server.stop();
        }
    }
}
