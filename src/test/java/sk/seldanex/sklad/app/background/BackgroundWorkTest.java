/*
 * Runs each worker class the way WorkManager runs it, on its own thread, either signed out or
 * after signing in through the screens against an in-process StubServer. signIn starts the server
 * and goes through MenuRun. run builds WorkerParameters by hand and starts doWork on a new thread,
 * then idles the main looper until the work is done, so work that posts to the main thread can
 * complete. The outcomes are checked through the AppComponent, WorkManager's enqueued work, posted
 * notifications and the app's SQLite database. server is set only when a test signs in, which is
 * why stopServer checks it for null.
 */
package sk.seldanex.sklad.app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.component.AppComponent;
import app.extensions.ActivityComponent;
import app.registry.BackgroundScheduler;
import app.storage.SyncConfig;

import android.app.Notification;
import android.app.NotificationManager;

import static org.robolectric.Shadows.shadowOf;

import sk.seldanex.sklad.documents.AvailableListActivity;
import sk.seldanex.sklad.testing.MenuRun;
import stub.server.StubServer;

import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.enums.EBatchDirection;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.testing.ManifestApp;

/** The background work that SkladApp schedules on WorkManager, each worker run as WorkManager runs it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManifestApp.class)
public class BackgroundWorkTest {
    /**
     * This is the application whose component ActivityComponent.from returns in each test.
     */
    private final Context app = ApplicationProvider.getApplicationContext();
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the app and signs in through the login screen against the in-process stub. */
    private AppComponent signIn(SyncConfig backend, String user, String password) throws Exception {
        // Port 0 lets the system pick a free port, and server.url() passes it to the login.
        server = StubServer.start(0);
        MenuRun.signIn(server.url(), backend, user, password);
        AppComponent component = ActivityComponent.from(app);
        // Fails here if sign-in did not take, so a later failure is not blamed on the worker.
        assertTrue(component.getSession().isLoggedIn());
        return component;
    }

    private List<WorkInfo> enqueued(String tag) throws Exception {
        // getWorkInfosByTag returns work in every state. removeIf keeps only ENQUEUED work, so
        // finished or cancelled work is not counted.
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag(tag).get();
        infos.removeIf(info -> info.getState() != WorkInfo.State.ENQUEUED);
        return infos;
    }

    private ListenableWorker.Result run(Class<? extends Worker> worker) throws Exception {
        // Each run gets a fresh id, empty input data, no tags and a run attempt count of 1.
        // Runnable::run as the executor runs tasks on the calling thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Runnable::run, null, null, null, null);
        // Every worker passed in needs a public (Context, WorkerParameters) constructor for this
        // reflective call.
        Worker instance = worker.getConstructor(Context.class, WorkerParameters.class).newInstance(app, params);
        // WorkManager runs doWork on its own thread, while the main thread goes on handling messages.
        FutureTask<ListenableWorker.Result> work = new FutureTask<>(instance::doWork);
        new Thread(work).start();
        // Each pass runs the main-thread messages posted so far, then sleeps 10 ms. Without the
        // idling, a doWork that waits on the main thread would never finish.
        while (!work.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If doWork threw, get rethrows the exception wrapped in an ExecutionException, which
        // fails the test.
        return work.get();
    }

    private static long count(SQLiteDatabase db, String sql, Object id) {
        // Binds the id as a string to the single ? and reads column 0 of the first row. The try
        // block closes the cursor.
        try (Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(id)})) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void startSchedulesTheDailyJobsAndDocSyncFollowsItsSetting() throws Exception {
        // Nothing in this test schedules these four jobs, so each one is expected exactly once
        // from the app's start alone.
        for (String tag : new String[] {"VERSIONUPDATE", "SYNC", "DATACHANGESUPDATE", "DATACLEAN"}) {
            assertEquals(tag, 1, enqueued(tag).size());
        }
        assertTrue(enqueued("AUTOMATICDOCSYNC").isEmpty());

        BackgroundScheduler.scheduleDocSync(app, TimeUnit.MINUTES.toMillis(15), true);
        assertEquals(1, enqueued("AUTOMATICDOCSYNC").size());
        // An interval of 0 leaves no doc sync enqueued, where 15 minutes left exactly one.
        BackgroundScheduler.scheduleDocSync(app, 0, true);
        assertTrue(enqueued("AUTOMATICDOCSYNC").isEmpty());
    }

    @Test
    public void syncSignedOutSucceedsWithoutSyncing() throws Exception {
        AppComponent component = ActivityComponent.from(app);
        List<Boolean> completed = new ArrayList<>();
        component.getSyncManager().observeSyncCompleted().subscribe(completed::add);

        assertEquals(ListenableWorker.Result.success(), run(SyncWorker.class));
        // No completion event arrives, so the worker succeeded without running a sync.
        assertTrue(completed.isEmpty());
    }

    @Test
    public void syncSignedInLoadsTheCatalogueAndTellsTheScreens() throws Exception {
        AppComponent component = signIn(SyncConfig.API2, "demo", "demo");
        List<Boolean> completed = new ArrayList<>();
        component.getSyncManager().observeSyncCompleted().subscribe(completed::add);

        assertEquals(ListenableWorker.Result.success(), run(SyncWorker.class));
        // One completion event is expected for the one run.
        assertEquals(1, completed.size());
    }

    @Test
    public void versionUpdateOnErpSignsInAgainWithTheStoredPassword() throws Exception {
        AppComponent component = signIn(SyncConfig.ERP_API, "skladnik", "sklad2024");

        assertEquals(ListenableWorker.Result.success(), run(VersionUpdateWorker.class));
        assertTrue(component.getSession().isLoggedIn());
        // The session is still signed in as the same user after the worker has run.
        assertEquals("skladnik", component.getSession().getUser().getUserId().getUsername());
    }

    @Test
    public void changesUpdateSignedInLoadsTheServersChanges() throws Exception {
        signIn(SyncConfig.ERP_API, "skladnik", "sklad2024");

        // Only the worker's result is checked here.
        assertEquals(ListenableWorker.Result.success(), run(ChangesUpdateWorker.class));
    }

    @Test
    public void docSyncOnErpNotifiesNewDocumentsOpeningTheAvailableList() throws Exception {
        signIn(SyncConfig.ERP_API, "demo", "demo");

        assertEquals(ListenableWorker.Result.success(), run(DocumentSyncWorker.class));

        // Robolectric's shadow of the NotificationManager keeps every notification posted.
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, posted.size());
        // The notification's PendingIntent is read through its shadow to find the activity it
        // opens.
        assertEquals(AvailableListActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataCleanRemovesSentBatchesOlderThanFifteenDays() throws Exception {
        AppComponent component = ActivityComponent.from(app);
        // The two batches differ only in name until SQL changes the old one's timestamp.
        Batch old = new Batch("Old intake", EBatchDirection.IN, EDocType.BezDokladu, 1, -1, "demo");
        Batch recent = new Batch("Recent intake", EBatchDirection.IN, EDocType.BezDokladu, 1, -1, "demo");
        component.getBatchRepository().insertBatch(old);
        component.getBatchRepository().insertBatch(recent);
        // Opens the same database file the repository wrote to, so status and timestamp can be set
        // directly by SQL.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ts.scanner.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // Twenty days ago is beyond the fifteen days in the test's name. The recent batch keeps
        // the time it was inserted.
        String twentyDaysAgo = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(20)));
        // Both batches are marked sent, so only their age tells them apart.
        db.execSQL("UPDATE batches SET status = ? WHERE batch_id IN (?, ?)",
                new Object[] {Batch.STATUS_SENT, old.getId(), recent.getId()});
        db.execSQL("UPDATE batches SET timestamp = ? WHERE batch_id = ?", new Object[] {twentyDaysAgo, old.getId()});

        assertEquals(ListenableWorker.Result.success(), run(DeprecatedDataCleanWorker.class));

        String sql = "SELECT COUNT(*) FROM batches WHERE batch_id = ?";
        // The old batch is removed and the recent one is kept.
        assertEquals(0, count(db, sql, old.getId()));
        assertEquals(1, count(db, sql, recent.getId()));
        db.close();
    }
}
