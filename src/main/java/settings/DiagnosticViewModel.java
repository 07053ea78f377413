/*
 * Offers a diagnostics dialog in settings with two actions. One uploads the exported database and
 * log files through the provider factory's URI importer. The other hands the exported database to
 * a mail chooser. showDialog is the entry point: its buttons call uploadDiagnostics or
 * shareDatabase, and both run the export on the computation scheduler and return to the main
 * thread for the UI step. The UI action policy, checked at each call, decides which upload steps
 * appear and run. Upload progress goes through SyncDiagnostics under a trace id picked per run,
 * and the nested factory builds the view model from the activity-level component.
 */
package settings;

import alert.AlertBuilder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.storage2.StorageCategory;
import app.storage2.SyncDiagnostics;

import app.filelog.FileLogger;
import app.database.ScannerDbHelper;
import app.component.AppComponent;
import app.extensions.ActivityComponent;
import app.extensions.DialogExtensionsKt;
import app.registry.ProviderFactory;
import app.registry.SettingsRepository;

import kotlin.Unit;

import java.io.File;
import java.util.Arrays;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.menu.MenuActivity;
import sk.seldanex.sklad.model.enums.EUIAction;

import logging.Logger2;

import progress.Progress;

/**
 * Its only mutable state is the subscription container; each dialog action starts a new Rx chain
 * that captures the Context passed to it until the chain ends.
 */
public final class DiagnosticViewModel extends ViewModel {
    private final AlertBuilder alertBuilder;
    private final ProviderFactory providerFactory;
    /**
     * Holds the SyncDiagnostics used to open the upload progress trace and record its final state.
     */
    private final SyncDiagnostics notifications;
    /**
     * Supplies the user id written into the body of the share mail.
     */
    private final SettingsRepository session;

    /**
     * Holds the share subscriptions so that onCleared can cancel an export that is still running.
     */
    private final CompositeSubscription subscriptions;

    public DiagnosticViewModel(SettingsRepository settingsRepository, ProviderFactory providerFactory, AlertBuilder alertBuilder, SyncDiagnostics syncDiagnostics) {
        // Each dependency is checked up front, so a missing component fails here with the
        // parameter name rather than later inside an Rx callback.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(settingsRepository, "session");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(providerFactory, "providerFactory");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(alertBuilder, "alertBuilder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(syncDiagnostics, "notifications");

        this.session = settingsRepository;
        this.providerFactory = providerFactory;
        this.alertBuilder = alertBuilder;
        this.notifications = syncDiagnostics;

        this.subscriptions = new CompositeSubscription();
    }

    /**
     * A single Unit value only starts the Rx chain: the database export and URI lookup run on the
     * computation scheduler, and startActivity runs on the main thread. Any failure is only
     * logged, and the user then sees no chooser.
     */
    private final void shareDatabase(Context context) {
        this.subscriptions.add(Single.just(Unit.INSTANCE).subscribeOn(Schedulers.computation()).map(unit -> createShareIntent(context, this, unit)).observeOn(AndroidSchedulers.mainThread()).subscribe((Intent it) -> startShareIntent(context, it), throwable -> logShareError(throwable)));
    }

    /**
     * Exports the database to a file, turns it into a content URI through the FileProvider
     * authority, and wraps the mail intent in a chooser titled with the send_mail string.
     * getUriForFile throws IllegalArgumentException for a file outside the provider's configured
     * paths, and the chain routes that to logShareError.
     */
    private static final Intent createShareIntent(Context context, DiagnosticViewModel diagnosticViewModel, Unit unit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(diagnosticViewModel, "this$0");

        File db = ScannerDbHelper.exportDatabase(context);
        Uri exportedDbUri = FileProvider.getUriForFile(context, "sk.seldanex.sklad.provider", db);

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(exportedDbUri, "it");
        Intent mailIntent = diagnosticViewModel.buildMailIntent(context, exportedDbUri);

        return Intent.createChooser(mailIntent, context.getString(R.string.send_mail));
    }

    /**
     * Runs after observeOn, so the chooser is launched from the main thread.
     */
    private static final void startShareIntent(Context context, Intent it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
        context.startActivity(it);
    }

    /**
     * The only error path of the share chain; export, URI and intent failures all end here.
     */
    private static final void logShareError(Throwable it) {
        Logger2.error(it, "Error exporting DB");
    }

    /**
     * Builds an ACTION_SEND intent addressed to the about_mail string resource, with the exported
     * database attached as EXTRA_STREAM and the user label and id as body text.
     */
    private final Intent buildMailIntent(Context context, Uri uri) {
        kotlin.jvm.internal.StringCompanionObject baseCommand = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
        // Joins the user label and the session user id as "label: id"; for a user id of 42 the
        // body reads "<label>: 42". Arrays.copyOf only copies the two-element argument array.
        String subject = String.format("%s: %s", Arrays.copyOf(new Object[]{context.getString(R.string.user), this.session.getUserId()}, 2));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(subject, "java.lang.String.format(format, *args)");

        Intent sendIntent = new Intent("android.intent.action.SEND");
        sendIntent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.mail_subject_export_db));
        sendIntent.putExtra("android.intent.extra.TEXT", subject);
        sendIntent.putExtra("android.intent.extra.EMAIL", new String[]{context.getString(R.string.about_mail)});
        sendIntent.putExtra("android.intent.extra.STREAM", uri);
        // This MIME type decides which apps the chooser lists.
        sendIntent.setType("text/plain");
        // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION; without it the receiving app
        // could not open the content URI passed in EXTRA_STREAM.
        sendIntent.addFlags(1);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sendIntent, "Intent(Intent.ACTION_SEN\u2026RANT_READ_URI_PERMISSION)");
        return sendIntent;
    }

    /**
     * Uploads the database first and the logs second, each only when allowed, then reports the
     * result on the progress trace opened here.
     */
    private final void uploadDiagnostics(Context context) {
        // progress id between 90 and 99
        final int traceId = (int) (90 + (Math.random() * 10.0d));
        // The policy is read once, when the upload starts, so a policy change during the run does
        // not change which steps execute.
        final boolean isAllowedSendDb = isActionAllowed(EUIAction.SETTINGS_SEND_DB);
        final boolean isAllowedSendLog = isActionAllowed(EUIAction.SETTINGS_SEND_LOG);
        // Opens the DIAGNOSTICS trace under traceId, and ProgressSetup sets its title and message.
        // Both completion handlers report against this same builder and id.
        final Progress.ProgressBuilder builder = notifications.beginTrace(StorageCategory.DIAGNOSTICS, traceId, new ProgressSetup(context));

        // The value passed on is FALSE when the database step is skipped and the importFile result
        // otherwise. When logs are allowed, uploadLogs ignores that value and the exportFile
        // result replaces it. An error in either step skips the rest and goes to onUploadFailed.
        Single.just(Unit.INSTANCE)
                .subscribeOn(Schedulers.computation())
                .flatMap(unit -> isAllowedSendDb ? uploadDatabase(context, this, unit) : Single.just(Boolean.FALSE))
                .flatMap((Boolean it) -> isAllowedSendLog ? uploadLogs(context, this, it) : Single.just(it))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> onUploadComplete(this, builder, traceId, context, it),
                        error -> onUploadFailed(this, builder, traceId, context, error));
    }

    private static final Single<Boolean> uploadDatabase(Context context, DiagnosticViewModel diagnosticViewModel, Unit unit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(diagnosticViewModel, "this$0");
        Uri dbLog = Uri.fromFile(ScannerDbHelper.exportDatabase(context));

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dbLog, "it");
        return diagnosticViewModel.providerFactory.getUriImporter().importFile(dbLog);
    }

    /**
     * The Boolean from the database step is ignored; the exported log file goes through
     * exportFile, and its result becomes the chain's value.
     */
    private static final Single<Boolean> uploadLogs(Context context, DiagnosticViewModel diagnosticViewModel, Boolean bool) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(diagnosticViewModel, "this$0");
        Uri uploadFile = Uri.fromFile(new FileLogger(context).exportLogs());

        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uploadFile, "it");
        return diagnosticViewModel.providerFactory.getUriImporter().exportFile(uploadFile);
    }

    /**
     * Marks the trace done at 100 with the upload_complete message. The Boolean is only logged, so
     * a false result still counts as complete.
     */
    private static final void onUploadComplete(DiagnosticViewModel diagnosticViewModel, Progress.ProgressBuilder progressBuilder, int progressId, Context context, Boolean bool) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(diagnosticViewModel, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(progressBuilder, "$builder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");

        Logger2.debug("DVM:export:success:%s", bool);
        String message = context.getString(R.string.diagnostic_upload_complete);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri\u2026agnostic_upload_complete)");
        diagnosticViewModel.notifications.recordEvent(progressBuilder, progressId, 100, message);
    }

    /**
     * Logs the throwable, then reports the failure on the same trace with progress 0 and the
     * error_upload message.
     */
    private static final void onUploadFailed(DiagnosticViewModel diagnosticViewModel, Progress.ProgressBuilder progressBuilder, int progressId, Context context, Throwable it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(diagnosticViewModel, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(progressBuilder, "$builder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");

        Logger2.error(it, "DVM:export:error");
        String message = context.getString(R.string.error_upload);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.error_upload)");
        diagnosticViewModel.notifications.recordEvent(progressBuilder, progressId, 0, message);
    }

    /**
     * Asks the UI action policy on every call, so the answer reflects the policy at that moment.
     */
    private final boolean isActionAllowed(EUIAction eUIAction) {
        return this.providerFactory.getUiActionPolicy().isAllowed(eUIAction);
    }

    @Override
    protected void onCleared() {
        // Cancels any share still running, so its callback cannot start an activity after the
        // screen's view model is cleared.
        this.subscriptions.clear();
        super.onCleared();
    }

    public final void showDialog(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        final boolean isAllowedSendDb = isActionAllowed(EUIAction.SETTINGS_SEND_DB);
        final boolean isAllowedSendLog = isActionAllowed(EUIAction.SETTINGS_SEND_LOG);

        AlertBuilder.AlertBuilderStep dataShareDialog = this.alertBuilder.create(context)
                .title(R.string.settings__diagnostic_data_title)
                .message(R.string.settings__diagnostic_data_message);

        // The send button appears only when at least one upload kind is allowed. uploadDiagnostics
        // checks the policy again, so the steps allowed at click time are the ones that run.
        if (isAllowedSendDb || isAllowedSendLog)
            DialogExtensionsKt.showPositiveButton$default(dataShareDialog, R.string.settings__diagnostic_data_send, new kotlin.jvm.functions.Function0() {
                @Override
                public Object invoke() {
                    uploadDiagnostics(context);
                    return Unit.INSTANCE;
                }
            }, 0, 4, null);

        // The share button is added without any policy check, so mailing the database stays
        // available even when both uploads are barred.
        DialogExtensionsKt.showNegativeButton$default(dataShareDialog, R.string.settings__diagnostic_data_share, new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                DiagnosticViewModel.this.shareDatabase(context);
                return Unit.INSTANCE;
            }
        }, 0, 4, null);
        dataShareDialog.show();
    }

    /**
     * Builds DiagnosticViewModel from the AppComponent of a MenuActivity or a
     * GeneralSettingsFragment. create ignores the requested class, so asking for any other type
     * fails with ClassCastException at the caller's cast.
     */
    public static final class DiagnosticViewModelFactory implements ViewModelProvider.Factory {

        private final AppComponent component;

        public DiagnosticViewModelFactory(MenuActivity menuActivity) {
            this(ActivityComponent.from(menuActivity));
            // The null check comes after ActivityComponent.from has already received the argument,
            // because Java requires this(...) to be the first statement.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuActivity, "activity");
        }

        public DiagnosticViewModelFactory(GeneralSettingsFragment generalSettingsFragment) {
            this(ActivityComponent.from(generalSettingsFragment));
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(generalSettingsFragment, "fragment");
        }

        private DiagnosticViewModelFactory(AppComponent component) {
            this.component = component;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> cls) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cls, "modelClass");
            return (T) new DiagnosticViewModel(
                    component.getSession(),
                    component.getProviderFactory(),
                    component.getAlertBuilder(),
                    component.getSyncDiagnostics());
        }
    }

    /**
     * Function1 lambda handed to beginTrace to configure the new progress entry. invoke casts its
     * argument to ProgressBuilder and returns Unit.
     */
    static final class ProgressSetup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        final Context context;

        ProgressSetup(Context context) {
            super(1);
            this.context = context;
        }

        public final void updateProgress(Progress.ProgressBuilder builder) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "$this$progress");
            builder.setTitle(context.getString(R.string.action_diagnostic));
            builder.setMessage(context.getString(R.string.exporting_data));
        }

        @Override
        public Object invoke(Object p1) {
            updateProgress((Progress.ProgressBuilder) p1);
            return Unit.INSTANCE;
        }
    }
}
