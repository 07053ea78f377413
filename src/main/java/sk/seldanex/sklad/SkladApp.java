/*
 * Application that, in onCreate, puts a logging uncaught-exception handler in front of the
 * previous one and routes crashes to CrashHandlerActivity, restarting through
 * InitializationActivity. It then builds the Dagger AppComponent, plants two Timber trees, gives
 * the session its data source, schedules document sync from AppSettings and applies the stored
 * night mode. startGlobalObservers acts only on its first call. It refreshes the batch and
 * document repositories after each completed sync, and it clears the product cache and cancels
 * sync on logout.
 */
package sk.seldanex.sklad;

import androidx.appcompat.app.AppCompatDelegate;

import app.component.AppComponent;
import app.component.DaggerAppComponent;
import app.di.AppModule;
import app.filelog.FileLogger;
import app.filelog.ThresholdLogger;
import app.onboarding.OnboardingDataSetup;
import app.registry.AnalyticsManager;
import app.registry.BackgroundScheduler;
import app.registry.ProviderFactory;

import rx.schedulers.Schedulers;

import timber.log.Timber;

import sk.seldanex.module.crashhandler.CrashHandlerActivity;
import sk.seldanex.sklad.activity.InitializationActivity;

public class SkladApp extends BaseApplication {

    /**
     * Null until onCreate assigns it, so getAppComponent and startGlobalObservers depend on
     * onCreate having run.
     */
    private AppComponent appComponent;

    private boolean observersStarted = false;

    /**
     * The emitted value is ignored; every sync-completed event makes both repositories notify
     * their observers.
     */
    private void refreshBatchAndDocumentData(Boolean isEnabled) {
        appComponent.getBatchRepository().notifyChanges();
        appComponent.getDocumentRepository().notifyChanges();
    }

    private static Boolean negate(Boolean value) {
        return !value;
    }

    /**
     * Reached only for false login states, because of the negate filter. It drops cached product
     * data and cancels any running sync.
     */
    private void onProductDataChanged(Boolean isEnabled) {
        appComponent.getProductRepository().clearCache();
        appComponent.getSyncManager().cancel();
    }

    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Logs the crash and then hands it to the handler captured before this one was installed, so
     * the earlier crash handling still runs.
     */
    private void handleUncaughtException(Thread thread, Throwable e) {
        Timber.e(e, "SkladApp");
        defaultExceptionHandler.uncaughtException(thread, e);
    }

    protected AppComponent createAppComponent() {
        return DaggerAppComponent.builder().appModule(new AppModule(this, BuildConfig.DEBUG)).build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public void startGlobalObservers() {
        // The flag makes repeated calls no-ops, so each stream gets exactly one subscription.
        if (!observersStarted) {
            observersStarted = true;
            Timber.v("initializing global application observers");
            appComponent.getSyncManager().observeSyncCompleted()
                    .subscribeOn(Schedulers.computation())
                    .doOnNext(value -> refreshBatchAndDocumentData(value))
                    .subscribe();

            appComponent.getSession().observeLoggedIn()
                    .subscribeOn(Schedulers.computation())
                    .filter(value -> negate(value))
                    .doOnNext(value -> onProductDataChanged(value))
                    .subscribe();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler must be captured first; capturing it after this line would make
        // handleUncaughtException call itself.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handleUncaughtException(thread, e));
        cat.ereza.customactivityoncrash.config.CaocConfig.Builder.create()
                .restartActivity(InitializationActivity.class)
                .errorActivity(CrashHandlerActivity.class)
                .trackActivities(true)
                .showErrorDetails(true)
                .apply();

        // The component has to exist before any of the appComponent calls below.
        appComponent = createAppComponent();
        AnalyticsManager.setEnabled(true);
        Timber.plant(new FileLogger(this).createLogger(4));
        Timber.plant(new ThresholdLogger(4));

        Timber.i("starting the application");
        ProviderFactory providerFactory = appComponent.getProviderFactory();
        appComponent.getSession().setDataSource(providerFactory);

        AppSettings appSettings = appComponent.getAppSettings();
        BackgroundScheduler.start(this);
        // Sync is scheduled with the stored interval and enabled flag, which default to 15 minutes
        // and disabled.
        BackgroundScheduler.scheduleDocSync(this, appSettings.getDocSyncInterval(), appSettings.isDocSyncEnabled());

        // Stores this literal version string, logging when it differs from the saved one.
        appSettings.checkAppVersion("2.0.102");
        OnboardingDataSetup.populate();
        // The stored night mode, which defaults to following the system, becomes the app-wide
        // default before any activity is shown.
        AppCompatDelegate.setDefaultNightMode(appSettings.getNightMode());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onLowMemory() {
        Timber.i("onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        Timber.i("onTrimMemory - %s", level);
        super.onTrimMemory(level);
    }
}
