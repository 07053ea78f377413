package sk.seldanex.sklad.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;

import sk.seldanex.sklad.R;

/**
 * Starts the app the way Android does under Robolectric: the application (Robolectric creates it;
 * tests name ManifestApp, SkladApp after the manifest's content providers), then the manifest's
 * launcher activity, following every activity that the screens start until the app rests on one.
 * Background Rx work is waited for, and the main looper idled, before a screen counts as reached.
 */
public final class AppRun {
    private static final long SETTLE_TIMEOUT_MS = 20_000;
    /** Two of the repositories' 200 ms change windows, so a change made just before counts as work. */
    private static final long QUIET_MS = 400;
    /**
     * How long an action handed to an Rx scheduler counts as coming work before it runs: longer
     * than the screens' debounces; a timer set further off, or an action unsubscribed before it
     * ran (a debounce a newer value replaced, a screen's work ended with the screen), is no work to
     * wait for.
     */
    private static final long COMING_MS = 2_500;
    private static final Map<Object, Long> coming = new ConcurrentHashMap<>();
    private static final AtomicInteger running = new AtomicInteger();

    static {
        // Every action handed to an Rx scheduler counts as coming work until it runs, and as work
        // while it runs. A periodic timer (the repositories' change windows) never ends, so it
        // counts only while it runs.
        RxJavaHooks.setOnScheduleAction(action -> {
            Object key = new Object();
            if (!action.getClass().getName().startsWith("rx.internal.schedulers.SchedulePeriodicHelper")) {
                coming.put(key, System.currentTimeMillis());
            }
            return () -> {
                running.incrementAndGet();
                coming.remove(key);
                try {
                    action.call();
                } finally {
                    running.decrementAndGet();
                }
            };
        });
    }

    private static boolean busy() {
        long now = System.currentTimeMillis();
        coming.values().removeIf(since -> now - since > COMING_MS);
        return running.get() > 0 || !coming.isEmpty();
    }

    private ActivityController<? extends Activity> controller;
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();
    private final Set<Activity> forResult = new HashSet<>();
    private final List<Intent> outside = new ArrayList<>();

    private AppRun() {
    }

    public static Application application() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * Starts the launcher activity and follows the app to the screen it rests on.
     */
    public static AppRun start() {
        // Material keeps the snackbar shown and the one queued after it in a static manager, which
        // outlives a test; a snackbar an earlier test left showing would hold back every later one.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppRun.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        Application app = application();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppRun run = new AppRun();
        run.open(launch);
        return run.settle();
    }

    public Activity current() {
        return controller.get();
    }

    /**
     * Waits for background work and the main looper, and opens each activity that gets started,
     * until nothing more happens.
     */
    public AppRun settle() {
        long end = System.currentTimeMillis() + SETTLE_TIMEOUT_MS;
        long quietSince = 0;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(application()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                outside.add(next);
                continue;
            }
            if (next != null) {
                open(next);
                quietSince = 0;
                continue;
            }
            if (current().isFinishing() && !below.isEmpty()) {
                close();
                quietSince = 0;
                continue;
            }
            if (!busy() && shadowOf(Looper.getMainLooper()).isIdle()) {
                if (quietSince == 0) {
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince >= QUIET_MS) {
                    return this;
                }
            } else {
                quietSince = 0;
            }
            pause(20);
        }
        return this;
    }

    /**
     * The intents the app started for another app's screen (a chooser, a share), oldest first.
     */
    public List<Intent> outside() {
        return outside;
    }

    /**
     * The dialog shown over the screen, or null when there is none.
     */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The text a user sees on the screen and in a dialog over it: each shown text, button label,
     * and the hint of an empty field, one per line, top to bottom.
     */
    public String visibleText() {
        List<String> lines = text(current().getWindow().getDecorView());
        Dialog dialog = dialog();
        if (dialog != null) {
            lines.addAll(text(dialog.getWindow().getDecorView()));
        }
        return String.join("\n", lines);
    }

    private static List<String> text(View root) {
        List<Map.Entry<int[], String>> found = new ArrayList<>();
        collect(root, found);
        found.sort(Comparator.comparingInt((Map.Entry<int[], String> e) -> e.getKey()[1])
                .thenComparingInt(e -> e.getKey()[0]));
        List<String> lines = new ArrayList<>();
        for (Map.Entry<int[], String> e : found) {
            lines.add(e.getValue());
        }
        return lines;
    }

    /**
     * Types the user name and password into the login screen, signs in, and follows the app to
     * the screen it rests on.
     */
    public AppRun login(String user, String password) {
        Activity screen = current();
        ((EditText) screen.findViewById(R.id.login_user)).setText(user);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.login_submit).performClick();
        return settle();
    }

    /**
     * Presses back on the screen and, when it closes, returns to the screen below it.
     */
    public AppRun back() {
        current().onBackPressed();
        return settle();
    }

    /** Hands the code to the app as the device's scanner does, by its broadcast, and follows the app. */
    public AppRun scan(String code) {
        application().sendBroadcast(new Intent("seldanex.intent.action.SCAN")
                .putExtra("com.motorolasolutions.emdk.datawedge.data_string", code));
        return settle();
    }

    /**
     * Clicks the shown view that has the given text, or its nearest clickable parent, as a user
     * taps it, and follows the app.
     */
    public AppRun click(String text) {
        return click(current().getWindow().getDecorView(), text);
    }

    /** Clicks the shown view under root that has the given text, as {@link #click(String)} does. */
    public AppRun click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new IllegalArgumentException("Nothing on " + current().getClass().getSimpleName() + " shows " + text);
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    /**
     * Clicks the view with the given id on the screen, as a user taps it, and follows the app.
     */
    public AppRun clickView(int id) {
        current().findViewById(id).performClick();
        return settle();
    }

    /**
     * Settles the app until the condition holds or ten seconds have passed.
     */
    public AppRun until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            pause(50);
            settle();
        }
        return this;
    }

    /** The shown text view with exactly this text under the view, or null. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Draws the screen into target/screens/NAME.png and returns the file.
     */
    public File picture(String name) throws IOException {
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private void open(Intent intent) {
        boolean result = false;
        if (controller != null) {
            ShadowActivity.IntentForResult request = shadowOf(current()).peekNextStartedActivityForResult();
            result = request != null && request.intent.filterEquals(intent);
            controller.pause().stop();
            if (controller.get().isFinishing()) {
                controller.destroy();
            } else {
                below.push(controller);
            }
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        controller = Robolectric.buildActivity(type, intent).setup();
        if (result) {
            forResult.add(current());
        }
    }

    /**
     * Destroys the finished screen and resumes the one below, handing it the closed screen's
     * result when it was started for one.
     */
    private void close() {
        Activity closed = current();
        controller.pause().stop().destroy();
        controller = below.pop();
        if (forResult.remove(closed)) {
            shadowOf(current()).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(),
                    shadowOf(closed).getResultIntent());
        }
        controller.restart().resume();
    }

    private static void collect(View view, List<Map.Entry<int[], String>> lines) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextInputLayout) {
            EditText field = ((TextInputLayout) view).getEditText();
            if (field != null && field.getText().length() == 0 && ((TextInputLayout) view).getHint() != null) {
                add(lines, view, "[" + ((TextInputLayout) view).getHint() + "]");
            }
        } else if (view instanceof EditText) {
            EditText field = (EditText) view;
            if (field.getText().length() > 0) {
                // A password shows as the dots the field draws.
                CharSequence shown = field.getTransformationMethod() == null ? field.getText()
                        : field.getTransformationMethod().getTransformation(field.getText(), field);
                add(lines, view, "[" + shown + "]");
            } else if (field.getHint() != null && !(field.getParent().getParent() instanceof TextInputLayout)) {
                add(lines, view, "[" + field.getHint() + "]");
            }
            return;
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                add(lines, view, text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }

    private static void add(List<Map.Entry<int[], String>> lines, View view, String text) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        lines.add(new AbstractMap.SimpleEntry<>(at, text));
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
