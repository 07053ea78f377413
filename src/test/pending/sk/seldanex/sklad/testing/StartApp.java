package sk.seldanex.sklad.testing;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, "Start"), no test: the default test run leaves it out. It boots the
 * app from its manifest, follows it to the screen it reaches, prints that screen's visible text
 * and writes its picture to target/screens/NAME.png, NAME being the screen's class name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun run = AppRun.start();
        String name = run.current().getClass().getSimpleName();
        File picture = run.picture(name);
        System.out.println("Screen: " + name);
        System.out.println(run.visibleText());
        System.out.println("Picture: " + picture.getPath());
    }
}
