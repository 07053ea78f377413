/*
 * Crash screen that SkladApp registers as the error activity of the CustomActivityOnCrash library.
 * It inflates a two-button layout: the negative button restarts the app at InitializationActivity,
 * and the positive button opens a dialog with the full error details. The positive button is shown
 * only when the crash config carried by the launching Intent enables error details. From that
 * dialog the details can be sent as plain text through the system share chooser.
 */
package sk.seldanex.module.crashhandler;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import sk.seldanex.sklad.R;

import databinding.DialogButtonsBinding;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

public final class CrashHandlerActivity extends AppCompatActivity {

    private DialogButtonsBinding binding;

    /**
     * Targets the start activity by class name. The flags start a new task and clear the old one,
     * so nothing from the crashed back stack remains behind it. Any exception is only logged, by
     * which point this activity has already been finished.
     */
    private static final void restartApp(CrashHandlerActivity crashHandlerActivity, View view) {
        try {
            Intent intent = new Intent();
            intent.setClassName(crashHandlerActivity, "sk.seldanex.sklad.activity.InitializationActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            crashHandlerActivity.finish();
            crashHandlerActivity.startActivity(intent);
        } catch (Exception e) {
            timber.log.Timber.e(e, "Error resolving launcher activity");
        }
    }

    /**
     * The close button has no listener, so it only dismisses the dialog. The share button forwards
     * to shareErrorDetails on this activity.
     */
    private static final void showShareDialog(CrashHandlerActivity crashHandlerActivity, View view) {
        new AlertDialog.Builder(crashHandlerActivity)
                .setTitle(cat.ereza.customactivityoncrash.R.string.customactivityoncrash_error_activity_error_details_title)
                .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(crashHandlerActivity, crashHandlerActivity.getIntent()))
                .setPositiveButton(R.string.crash_details_close, null)
                .setNegativeButton(R.string.crash_details_share, (dialog, which) -> onShareConfirmed(crashHandlerActivity, dialog, which)).show();
    }

    private static final void onShareConfirmed(CrashHandlerActivity activity, DialogInterface dialog, int which) {
        activity.shareErrorDetails();
    }

    /**
     * Reads the details again from this activity's launching Intent and wraps an ACTION_SEND
     * text/plain Intent in a chooser, so the user picks the receiving app.
     */
    private final void shareErrorDetails() {
        String errorDetails = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
        Intent sendIntent = new Intent("android.intent.action.SEND")
                .putExtra("android.intent.extra.SUBJECT", "Error - Warehouse app")
                .putExtra("android.intent.extra.TEXT", errorDetails)
                .setType("text/plain")
                .addFlags(1);

        startActivity(Intent.createChooser(sendIntent, "Share error details"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogButtonsBinding binding = DialogButtonsBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView(binding.getRoot());
        // The binding is kept in a field, but the listeners below use the local reference.
        DialogButtonsBinding bindingLocal = binding;
        bindingLocal.negativeButton.setOnClickListener(view -> restartApp(this, view));
        cat.ereza.customactivityoncrash.config.CaocConfig args = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        // getConfigFromIntent may return null, and a null config hides the details button the same
        // way a disabled flag does.
        boolean showDetails = args == null ? false : args.isShowErrorDetails();
        binding.positiveButton.setVisibility(showDetails ? View.VISIBLE : View.GONE);
        bindingLocal.positiveButton.setOnClickListener(view -> showShareDialog(this, view));
    }
}
