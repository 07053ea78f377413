/*
 * Concrete batch screen with a button bar for scan, clear and send, each looked up lazily from the
 * layout. Clear and send map straight to the view model's clearBatch and finalizeBatch, while scan
 * goes through the camera permission flow and ends in scanBatch once access is granted. The
 * permission launcher is registered in the constructor and used both directly and from the
 * rationale dialog. onResume adds pause-scoped subscriptions: the first batch emission sets the
 * button bar's visibility, and the editable stream keeps the clear button's visibility current.
 * Companion.createIntent builds the launch Intent with the batch id under "BATCH_ID".
 */
package sk.seldanex.sklad.ikp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import app.extensions.ActivityComponent;
import app.extensions.ContextUtilsKt;
import app.extensions.DialogExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import rx.subjects.BatchSubject;

import sk.seldanex.sklad.R;

public final class IKPActivity
    extends BaseIkpActivity
{
    /**
     * Entry point for building the launch Intent.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * First read in onCreate after super.onCreate; each found view is then cached for the
     * activity's lifetime.
     */
    private final Lazy scanButtonDelegate = LazyKt.lazy(new ScanButtonProvider());
    private final Lazy clearButtonDelegate = LazyKt.lazy(new ClearButtonProvider());
    private final Lazy sendButtonDelegate = LazyKt.lazy(new SendButtonProvider());
    private final Lazy buttonsDelegate = LazyKt.lazy(new ButtonsProvider());
    private final ActivityResultLauncher<String> permissionLauncher;


    public IKPActivity()
    {
        // Registered at construction because activity result callbacks must be registered before
        // the activity is started.
        ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> onCameraPermissionResult(this, granted));
        this.permissionLauncher = launcher;
    }

    public static final ActivityResultLauncher getPermissionLauncher(IKPActivity activity)
    {
        return activity.permissionLauncher;
    }

    private final View getButtons()
    {
        return (View) buttonsDelegate.getValue();
    }

    private final View getClearButton()
    {
        return (View) clearButtonDelegate.getValue();
    }

    private final View getScanButton()
    {
        return (View) scanButtonDelegate.getValue();
    }

    private final View getSendButton()
    {
        return (View) sendButtonDelegate.getValue();
    }

    private final void updateButtons(BatchSubject subject)
    {
        boolean canEdit = subject.getBatch().canEdit();
        // 0 is View.VISIBLE and 8 is View.GONE; the bar shows only when the batch is editable and
        // the button bar setting is on, so an editable batch with the setting off hides it.
        getButtons().setVisibility(canEdit && appSettings.getButtonBarEnabled().get().booleanValue() ? 0 : 8);
    }

    private static final void onScanClick(IKPActivity activity, View v)
    {
        activity.requestCameraAccess();
    }

    private static final void onClearClick(IKPActivity activity, View v)
    {
        activity.getViewModel().clearBatch();
    }

    private static final void onSendClick(IKPActivity activity, View v)
    {
        activity.getViewModel().finalizeBatch();
    }

    private static final void updateClearVisibility(IKPActivity activity, Boolean editable)
    {
        // Same visibility codes, driven only by the editable stream.
        activity.getClearButton().setVisibility(editable.booleanValue() ? 0 : 8);
    }

    private static final void onCameraPermissionResult(IKPActivity activity, Boolean it)
    {
        // A denied request does nothing further.
        if (it.booleanValue()) {
            activity.getViewModel().scanBatch();
        }
    }

    private final void requestCameraAccess()
    {
        // Already granted goes straight to scanBatch; otherwise a rationale dialog is shown first
        // when the system asks for one, else the request is launched at once.
        if (!ContextUtilsKt.hasPermission(this, "android.permission.CAMERA")) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                // The OK button runs CameraPermissionAction, which launches the same permission
                // request.
                DialogExtensionsKt.showPositiveButton$default(dialogBuilder.newBuilder(this).setMessage(R.string.access_camera_description), R.string.ok, new CameraPermissionAction(), 0, 4, null).show();
            } else {
                this.permissionLauncher.launch("android.permission.CAMERA");
            }
        } else {
            getViewModel().scanBatch();
        }
    }

    @Override
    protected void injectDependencies()
    {
        ActivityComponent.from(this).inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate so the slide-in transition applies to this activity's entry.
        overridePendingTransition(R.anim.enter_from_right, R.anim.do_not_move);
        super.onCreate(savedInstanceState);
        getScanButton().setOnClickListener(view -> onScanClick(this, view));
        getClearButton().setOnClickListener(view -> onClearClick(this, view));
        getSendButton().setOnClickListener(view -> onSendClick(this, view));
    }

    @Override
    protected void onPause()
    {
        // Runs on every pause, not only on finish, so the slide-out is applied whenever the
        // activity leaves the foreground.
        overridePendingTransition(R.anim.do_not_move, R.anim.exit_to_right);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // take(1) reads only the first batch emission per resume, so later edit-state changes do
        // not re-evaluate the bar until the next resume.
        addPauseSubscription(getViewModel().getBatchSubject().take(1).observeOn(scheduler).subscribe(subject -> updateButtons(subject)));
        addPauseSubscription(getViewModel().getEditable().observeOn(scheduler).subscribe(editable -> updateClearVisibility(this, editable)));
    }

    @Override
    protected void onScanRequested()
    {
    }


    public static final class Companion
    {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Intent createIntent(Context context, long batchId)
        {
            // The batch id is stored as a long under "BATCH_ID".
            Intent intent = new Intent(context, IKPActivity.class).putExtra("BATCH_ID", batchId);
            return intent;
        }
    }

    private final class ScanButtonProvider
        extends Lambda<View>
        implements Function0<View>
    {

        ScanButtonProvider()
        {
            super(0);
        }

        @Override
        public final View invoke()
        {
            return IKPActivity.this.findViewById(R.id.scan_btn);
        }
    }

    private final class ClearButtonProvider
        extends Lambda<View>
        implements Function0<View>
    {

        ClearButtonProvider()
        {
            super(0);
        }

        @Override
        public final View invoke()
        {
            return IKPActivity.this.findViewById(R.id.clear_ikp);
        }
    }

    private final class SendButtonProvider
        extends Lambda<View>
        implements Function0<View>
    {

        SendButtonProvider()
        {
            super(0);
        }

        @Override
        public final View invoke()
        {
            return IKPActivity.this.findViewById(R.id.send_ikp);
        }
    }

    private final class ButtonsProvider
        extends Lambda<View>
        implements Function0<View>
    {

        ButtonsProvider()
        {
            super(0);
        }

        @Override
        public final View invoke()
        {
            return IKPActivity.this.findViewById(R.id.buttons);
        }
    }

    private final class CameraPermissionAction
        extends Lambda<Unit>
        implements Function0<Unit>
    {

        CameraPermissionAction()
        {
            super(0);
        }

        @Override
        public Unit invoke()
        {
            launchPermission();
            return Unit.INSTANCE;
        }

        public final void launchPermission()
        {
            IKPActivity.getPermissionLauncher(IKPActivity.this).launch("android.permission.CAMERA");
        }
    }
}
