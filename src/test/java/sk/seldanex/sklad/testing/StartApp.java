package sk.seldanex.sklad.testing;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.storage.SyncConfig;

import stub.server.StubServer;

/**
 * The start command (README, "Start"), no test: the default test run leaves it out. It boots the
 * app from its manifest, follows it to the screen it reaches, prints that screen's visible text
 * and writes its picture to target/screens/NAME.png, NAME being the screen's class name. With
 * -Dlogin=USER:PASSWORD it sets the app's server address to -Dserver=URL (by default to the stub
 * server, started in-process), the backend to -Dbackend=API2 or ERP_API (API2 by default) and signs
 * in on the login screen first, closing the onboarding that the menu opens over itself; then
 * -Dopen=ITEM scrolls the menu to the item with that text and taps it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun run;
        String login = System.getProperty("login");
        StubServer server = null;
        if (login != null) {
            String url = System.getProperty("server");
            if (url == null) {
                server = StubServer.start(0);
                url = server.url();
            }
            String[] credentials = login.split(":", 2);
            run = MenuRun.signIn(url, SyncConfig.valueOf(System.getProperty("backend", "API2")), credentials[0], credentials[1]);
            String item = System.getProperty("open");
            if (item != null && !MenuRun.open(run, item)) {
                throw new IllegalArgumentException("No menu item shows " + item);
            }
        } else {
            run = AppRun.start();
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
