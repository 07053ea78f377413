/*
 * Shared base for the app's screens that adds barcode scan intake, error reporting and a login
 * check on top of AbstractSkladActivity. While the screen is resumed, and only when
 * homeButtonEnabled is set, a broadcast receiver feeds scan intents into handleScanIntent. That
 * method drops a scan under the error lock and rejects it with a busy dialog under the scan lock;
 * otherwise it offers the code to scan-aware fragments and then to onScanReceived2. Each lock is
 * raised while its error dialog is showing and lowered on dismiss. The error* methods return Rx
 * error callbacks that log and then show a dialog, an alert or a toast.
 */
package sk.seldanex.sklad.activity;

import alert.AlertBuilder;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import kotlin.Unit;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Action1;

import app.accounts.WarehouseLocalStore;
import dialog.MessageDialog;
import app.extensions.ContextUtilsKt;
import app.extensions.DialogExtensionsKt;
import logging.Logger2;
import app.registry.AnalyticsManager;
import app.registry.ProviderFactory;
import app.registry.SettingsRepository;
import repository.WarehouseRepository;
import app.settings2.AppPreferences;
import app.util2.FeedbackUtils;
import app.util2.ScanResultExtractor;

import sk.seldanex.sklad.AppSettings;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.SkladApp;
import sk.seldanex.sklad.components.AbstractSkladActivity;
import sk.seldanex.sklad.menu.MenuActivity;
import sk.seldanex.sklad.model.enums.EUIAction;
import sk.seldanex.sklad.model.interfaces.IScanReceiverFragment;
import sk.seldanex.sklad.settings.LoginActivity;
import sk.seldanex.sklad.settings.NewSettingsActivity;

public abstract class BaseSkladActivity
extends AbstractSkladActivity {
    /**
     * One filter shared by all instances; only broadcasts with this action reach the scan
     * receiver.
     */
    private static final IntentFilter scanFilter = new IntentFilter("seldanex.intent.action.SCAN");
    /**
     * Raised while a showErrorDialog dialog is open; scans that arrive then get the busy dialog
     * instead of being processed.
     */
    private final AtomicBoolean scanLocked = new AtomicBoolean(false);
    /**
     * Raised while the busy dialog is open; scans that arrive then are dropped with only alternate
     * error feedback. It is also the monitor that serializes handleScanIntent.
     */
    private final AtomicBoolean errorLocked = new AtomicBoolean(false);
    /**
     * Created lazily on the first qualifying resume and reused afterwards; it is kept, not
     * cleared, after onPause unregisters it.
     */
    private BroadcastReceiver scanReceiver;
    protected SettingsRepository session;
    protected AppPreferences appSettings;
    protected AppSettings preferenceSettings;
    protected AlertBuilder dialogBuilder;
    protected ProviderFactory accessRights;
    protected WarehouseLocalStore dataStore;
    protected WarehouseRepository helper;
    protected Scheduler scheduler;

    private void handleScanIntent(Intent intent) {
        AtomicBoolean atomicBoolean = this.errorLocked;
        // Serializes concurrent scan deliveries so that each one is checked and dispatched in
        // turn.
        synchronized (atomicBoolean) {
            String scanString = ScanResultExtractor.extractScanString(intent);
            // The error lock takes priority over the scan lock: a scan during the busy dialog only
            // triggers feedback and does not open another dialog.
            if (this.errorLocked.get()) {
                Logger2.logWarning("code received during error lock - '%s'", scanString);
                FeedbackUtils.notifyErrorAlternate(this, this.simpleName);
            } else if (this.scanLocked.get()) {
                Logger2.logWarning("code received during scan lock - '%s'", scanString);
                FeedbackUtils.notifyErrorTone(this, this.simpleName);
                // showLockedErrorDialog raises the error lock, so further scans fall into the
                // branch above until this dialog is dismissed.
                this.showLockedErrorDialog(R.string.error, this.getString(R.string.device_busy, scanString));
            } else {
                Logger2.logDebug("[%s]SCAN:Broadcast:%s", this.simpleName, scanString);
                // A null or empty scan string is ignored without any feedback.
                if (!TextUtils.isEmpty(scanString)) {
                    // fragments get the code first, the activity handles it only when none of them consumed it
                    Iterator<Fragment> iterator = this.getSupportFragmentManager().getFragments().iterator();
                    while (iterator.hasNext()) {
                        Fragment fragment = iterator.next();
                        if (fragment instanceof IScanReceiverFragment) {
                            // The first fragment that returns true consumes the code and ends
                            // dispatch, so the activity fallback is skipped too.
                            if (((IScanReceiverFragment)fragment).onScanReceived(scanString)) return;
                        }
                    }
                    this.onScanReceived2(scanString);
                    return;
                }
            }
        }
    }

    private Unit retryCameraPermission() {
        this.requestCameraPermission();
        return Unit.INSTANCE;
    }

    private Unit unlockScanOnDismiss(DialogInterface d) {
        this.setScanLocked(false);
        return Unit.INSTANCE;
    }

    private void showErrorDialog(int title, Throwable t2) {
        Logger2.logError(t2, "Error - %s", this.getString(title));
        // Scans stay blocked while the dialog is up and are released by the dismiss callback.
        this.setScanLocked(true);
        try {
            BaseSkladActivity activity = this;
            this.dialogBuilder.with(this).title(title).message(FeedbackUtils.describeError(t2)).button(-1, R.string.ok, null, R.color.theme_primary).onDismiss(d -> activity.unlockScanOnDismiss(d)).show();
        }
        catch (Exception ignored) {
            Logger2.logMessage("Error showing error dialog, activity is probably stopped already");
            this.setScanLocked(false);
        }
    }

    private void showErrorAlert(int title, Throwable t2) {
        Logger2.logError(t2, "Error - %s", this.getString(title));
        new MessageDialog(this).setType(MessageDialog.MessageType.ERROR).setMessage(FeedbackUtils.formatErrorMessage(this, title, t2)).show();
    }

    private Unit unlockErrorOnDismiss(DialogInterface d) {
        this.errorLocked.set(false);
        return Unit.INSTANCE;
    }

    private static void toastReportedError(String message, BaseSkladActivity it2) {
        Toast.makeText(it2, message, Toast.LENGTH_SHORT).show();
    }

    private void reportErrorWithToast(String message, Throwable t2) {
        Logger2.logError(t2, message);
        // The toast is posted through the scheduler field, which must be set before this handler
        // fires; the analytics report is sent right after posting, not after the toast appears.
        Observable.just(this).observeOn(this.scheduler).subscribe(it2 -> toastReportedError(message, it2));
        AnalyticsManager.logException(t2);
    }

    private static void toastErrorMessage(String message, BaseSkladActivity it2) {
        Toast.makeText(it2, message, Toast.LENGTH_SHORT).show();
    }

    private void reportErrorMessage(String message, Throwable t2) {
        Logger2.logError(t2, message);
        // Same as reportErrorWithToast, but without the analytics report.
        Observable.just(this).observeOn(this.scheduler).subscribe(it2 -> toastErrorMessage(message, it2));
    }

    protected void onCameraReady() {
    }

    protected void onScanReceived2(String scanCode) {
    }

    /**
     * If the grant is already present, onCameraReady runs now; otherwise it runs later from
     * onRequestPermissionsResult once every requested grant succeeds.
     */
    protected final void requestCameraPermission() {
        if (ContextUtilsKt.hasPermission(this, "android.permission.CAMERA")) {
            this.onCameraReady();
        } else {
            // 7115 is the request code that onRequestPermissionsResult matches to recognise this
            // request.
            this.requestMissingPermissions(7115, "android.permission.CAMERA");
        }
    }

    protected void openMenu() {
        this.startActivity(new Intent(this, MenuActivity.class).addFlags(67141632));
    }

    /**
     * Returns an Rx error callback; each failure is logged and opens a dialog that holds the scan
     * lock until it is dismissed.
     */
    protected Action1<Throwable> errorHandler(int title) {
        BaseSkladActivity activity = this;
        return it2 -> activity.showErrorDialog(title, it2);
    }

    /**
     * Unlike errorHandler, this alert does not touch either lock, so scans keep flowing while it
     * is shown.
     */
    protected Action1<Throwable> errorAlertHandler(int title) {
        BaseSkladActivity activity = this;
        return it2 -> activity.showErrorAlert(title, it2);
    }

    protected void showLockedErrorDialog(int title, String message) {
        this.errorLocked.set(true);
        try {
            BaseSkladActivity activity = this;
            this.dialogBuilder.with(this).title(title).message(message).button(-1, R.string.ok, null, R.color.theme_dialog_negative_button).onDismiss(d -> activity.unlockErrorOnDismiss(d)).show();
        }
        catch (Exception ignored) {
            Logger2.logMessage("Error showing error dialog, activity is probably stopped already");
            this.errorLocked.set(false);
        }
    }

    protected void showMessageRes(int msg) {
        new MessageDialog(this).setMessageRes(msg).show();
    }

    @Deprecated
    protected void showMessage(String msg) {
        new MessageDialog(this).setMessage(msg).show();
    }

    protected void showErrorRes(int msg) {
        new MessageDialog(this).setType(MessageDialog.MessageType.ERROR).setMessageRes(msg).show();
    }

    @Deprecated
    protected void showError(String msg) {
        new MessageDialog(this).setType(MessageDialog.MessageType.ERROR).setMessage(msg).show();
    }

    protected boolean isActionAllowed(EUIAction action) {
        return this.accessRights.getUiActionPolicy().isAllowed(action);
    }

    /**
     * Logs, toasts and reports to analytics; errorMessageHandler is the same without the analytics
     * step.
     */
    protected Action1<Throwable> errorToastHandler(String message) {
        BaseSkladActivity activity = this;
        return th -> activity.reportErrorWithToast(message, th);
    }

    protected Action1<Throwable> errorMessageHandler(String message) {
        BaseSkladActivity activity = this;
        return th -> activity.reportErrorMessage(message, th);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SkladApp)this.getApplication()).startGlobalObservers();
        NotificationManager notificationManager = (NotificationManager)this.getSystemService("notification");
        androidx.core.app.AppLaunchChecker.onActivityCreate(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        Intent intent;
        if (itemId != R.id.action_about) {
            if (itemId != R.id.action_settings) {
                return super.onOptionsItemSelected(item);
            }
            Logger2.logDebug("menu:Settings");
            intent = new Intent(this, NewSettingsActivity.class);
        } else {
            Logger2.logDebug("menu:About");
            intent = new Intent(this, AboutActivity.class);
        }
        this.startActivity(intent);
        return true;
    }

    @Override
    protected void onPause() {
        BroadcastReceiver receiver = this.scanReceiver;
        if (receiver != null) {
            try {
                // Undoes the registration made in onResume; the catch covers a receiver that
                // exists but was not registered on the last resume because homeButtonEnabled was
                // false.
                this.unregisterReceiver(receiver);
            }
            catch (IllegalArgumentException e2) {
                Logger2.logError(e2, "Receiver not registered - WTF");
            }
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the superclass; only the camera request is handled here.
        if (requestCode != 7115) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (ContextUtilsKt.allGranted(grantResults)) {
            this.onCameraReady();
        } else {
            BaseSkladActivity activity = this;
            // Retry calls requestCameraPermission again, so the user can be asked repeatedly until
            // all grants succeed or the dialog is left.
            DialogExtensionsKt.showDialog(this.dialogBuilder, this, R.string.warning, R.string.camera_permissions_missing, R.string.retry, () -> activity.retryCameraPermission());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only when homeButtonEnabled is true; otherwise scans are not
        // delivered to this screen at all.
        if (this.homeButtonEnabled) {
            if (this.scanReceiver == null) {
                this.scanReceiver = new BroadcastReceiver(){

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        BaseSkladActivity.this.handleScanIntent(intent);
                    }
                };
            }
            this.registerReceiver(this.scanReceiver, scanFilter);
        }
        // Checked after registration, so a logged-out user is sent to login and this activity
        // finishes, while onPause still unregisters the receiver.
        if (!this.session.isLoggedIn()) {
            this.startActivity(LoginActivity.createIntent(this));
            this.finish();
        }
    }

    protected String getUserName() {
        // Returns an empty string instead of null when no user is logged in.
        return this.session.isLoggedIn() ? this.session.getUser().getAccount().name : "";
    }

    /**
     * Subclasses that set the lock must clear it themselves; in this class only the error dialog's
     * dismiss, or a failure to show it, clears it.
     */
    protected final void setScanLocked(boolean locked) {
        this.scanLocked.set(locked);
    }
}
