/*
 * Splash screen that prepares the database off the main thread and then hands over to the login
 * screen. On each resume, startInitialization shows the version and progress, then a Single on the
 * computation scheduler gets a ScannerDbHelper from the injected provider and stores a Version row
 * describing the build and device. On success, the main thread opens LoginActivity and finishes
 * this screen. On failure, it shows an error dialog that leads to AboutActivity or to a shareable
 * diagnostics report. The pending work sits in a CompositeSubscription that onPause clears, so a
 * pause cancels it and the next resume starts over.
 */
package sk.seldanex.sklad.activity;

import app.accounts.WarehouseLocalStore;

import alert.AlertBuilder;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.j256.ormlite.dao.Dao;

import app.database.ScannerDbHelper;

import app.binding.ActivityInitBinding;

import app.extensions.ActivityComponent;
import app.extensions.DialogExtensionsKt;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import logging.Logger2;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Version;
import sk.seldanex.sklad.settings.LoginActivity;

public final class InitializationActivity extends AppCompatActivity {

    @Inject
    public WarehouseLocalStore settingsStore;

    @Inject
    public AppSettings appSettings;

    @Inject
    public AlertBuilder alertBuilder;

    @Inject
    public Provider<ScannerDbHelper> ormHelperProvider;

    /**
     * Holds the pending initialization subscription; clear() is used instead of unsubscribe() so
     * the same composite can take a new subscription on the next resume.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ActivityInitBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Injection runs before onResume, which reads ormHelperProvider and alertBuilder; if it
        // ran later, those fields would still be null when initialization starts.
        ActivityComponent.from(this).inject(this);
    }


    @Override
    protected void onPause() {
        // Clearing before super.onPause stops a pending result from reaching onInitialized or
        // onInitError on a paused screen.
        subscriptions.clear();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so coming back to this screen repeats the
        // whole sequence, including the Version write.
        startInitialization();
    }

    private void startInitialization() {
        binding.splashVersion.setText("2.0.102");
        binding.splashMessage.setVisibility(View.VISIBLE);
        binding.splashProgress.setVisibility(View.VISIBLE);

        // The steps run in order on the computation thread: log, fetch the helper, write the
        // version row; only the final Unit crosses to the main thread. A throw from the provider
        // reaches onInitError, but one from logAppVersion is caught inside it.
        subscriptions.add(Single.just(this)
                .subscribeOn(Schedulers.computation())
                .doOnSuccess(activity -> {
                    logStartup(activity);

                })
                .map(activity -> {
                    return loadOrmHelper( this,activity);
                })
                .map(helper -> {
                    logAppVersion(helper);
                    return Unit.INSTANCE;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        it -> onInitialized(this, it),
                        fail -> onInitError(this, fail)));
    }

    private static void logStartup(InitializationActivity activity) {
        Logger2.debug("Starting app initialization");
    }

    private static ScannerDbHelper loadOrmHelper(InitializationActivity activity, InitializationActivity it) {

        // Provider.get() is called on the computation scheduler, so its work stays off the main
        // thread, and an exception here fails the Single.
        return activity.getOrmHelperProvider().get();
    }


    /**
     * Writes one Version row whose detail string joins build and device facts with ';', e.g.
     * "2.0.102;SDK=30;MODEL=...". Every exception is caught and logged, so a failed write never
     * stops startup.
     */
    private static void logAppVersion(ScannerDbHelper helper) {
        try {
            final List<String> details = CollectionsKt.listOf(
                    "2.0.102",
                    "SDK=" + Build.VERSION.SDK_INT,
                    "MODEL=" + Build.MODEL,
                    "MANU=" + Build.MANUFACTURER,
                    "BRAND=" + Build.BRAND,
                    "PROD=" + Build.PRODUCT);

            // With separator ";", empty prefix and suffix, and limit -1, joinToString applies no
            // limit, so the "..." truncation marker is never added.
            final Version version = new Version("smart",
                    CollectionsKt.joinToString(details, ";", "", "", -1, "...", null));
            // ORMLite's createOrUpdate inserts when no row with this id exists and updates it
            // otherwise; the status flags record which path ran.
            final Dao.CreateOrUpdateStatus status =
                    helper.getDao(Version.class).createOrUpdate(version);
            Logger2.info("app version log - created=" + status.isCreated() + " updated=" + status.isUpdated());
        } catch (Exception e) {
            Logger2.error(e, "Error logging app version");
        }

    }

    /**
     * Runs on the main thread; finishing after starting LoginActivity takes the splash off the
     * back stack, so Back does not return here.
     */
    private static void onInitialized(final InitializationActivity activity, Unit it) {
        Logger2.debug("App initialized successfully");
        activity.startActivity(LoginActivity.createIntent(activity));
        activity.finish();
    }

    /**
     * Swaps the message for the error text and hides the spinner, then shows a dialog. Its
     * positive button opens AboutActivity, and its neutral button, also labelled with the error
     * string, opens diagnostics for this same Throwable.
     */
    private static void onInitError(InitializationActivity activity, final Throwable error) {


        activity.binding.splashMessage.setText(R.string.error);
        activity.binding.splashProgress.setVisibility(View.GONE);


        Logger2.error(error, "Error initializing application");

        // the trailing "0, 4, null" leave the last optional button parameter at its default
        DialogExtensionsKt
                .showNeutralButton$default(
                        DialogExtensionsKt.showPositiveButton$default(activity.getAlertBuilder().with(activity)
                                        .setTitle(R.string.error)
                                        .setMessage(R.string.initialization_error),
                                R.string.initialization_error_contact,
                                () -> {
                                    activity.startActivity(new Intent(activity, AboutActivity.class));
                                    return Unit.INSTANCE;
                                }, 0, 4, null),
                        R.string.error,
                        () -> {
                            showDiagnosticsFor(activity, error);
                            return Unit.INSTANCE;
                        }, 0, 4, null)
                .show();
    }

    public static void showDiagnosticsFor(InitializationActivity activity, Throwable error) {
        activity.showDiagnostics(error);
    }


    /**
     * Builds a plain-text report of the SDK level, device strings and full stack trace, and shows
     * it in a scrollable 10sp TextView. The dialog offers Close, or a share action that sends the
     * same text to a chooser via ACTION_SEND.
     */
    private void showDiagnostics(Throwable error) {
        final StringWriter writer = new StringWriter();
        writer.append("OS - " + Build.VERSION.SDK_INT + "\n");
        writer.append("Device - " + Build.MODEL + " " + Build.MANUFACTURER
                + " " + Build.BRAND + " " + Build.PRODUCT + "\n");
        error.printStackTrace(new PrintWriter(writer));
        final String text = writer.toString();

        final ScrollView layout = new ScrollView(this);
        layout.setPadding(16, 16, 16, 16);
        final TextView txt = new TextView(this);
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        txt.setText(text);
        layout.addView(txt);
        DialogExtensionsKt.showNeutralButton$default(
                DialogExtensionsKt.showPositiveButton$default(getAlertBuilder().with(this)
                                .setView(layout),
                        R.string.close, NoOpAction.INSTANCE,
                        0, 4, null),
                R.string.settings__diagnostic_data_share,
                () -> {
                    final Intent emailIntent = new Intent(Intent.ACTION_SEND)
                            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.action_diagnostic))
                            .putExtra(Intent.EXTRA_TEXT, text)
                            .setType("text/plain");
                    final Intent emailSelectIntent = Intent.createChooser(emailIntent, getString(R.string.send_mail));
                    startActivity(emailSelectIntent);
                    return Unit.INSTANCE;
                },
                0, 4, null).show();
    }

    public final AlertBuilder getAlertBuilder() {
        return alertBuilder;
    }

    public final Provider<ScannerDbHelper> getOrmHelperProvider() {
        return ormHelperProvider;
    }
}
