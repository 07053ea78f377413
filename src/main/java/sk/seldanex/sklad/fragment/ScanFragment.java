/*
 * Shows a continuous barcode scanner and passes each accepted scan to the host activity, which
 * must implement IScanFragmentActions. onResume resumes the scanner view and starts continuous
 * decoding with this fragment as the callback, and onPause pauses it. After a scan is accepted,
 * later results are dropped until a Handler runs this fragment's run() after the configured scan
 * lock delay, which clears the lock. The scanner view is looked up lazily from the inflated
 * layout, so it can only be used once onCreateView has returned a view.
 */
package sk.seldanex.sklad.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import app.extensions.ActivityComponent;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.IScanFragmentActions;

import app.util2.FeedbackUtils;

public final class ScanFragment
    extends Fragment
    implements BarcodeCallback, Runnable
{

    /**
     * Looks up R.id.barcode_scanner once per created view, on first use, and then keeps that view.
     */
    private Lazy barcodeViewDelegate = LazyKt.lazy(new BarcodeViewProvider());
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that constructs
     * the fragment, and run() executes there.
     */
    private final Handler handler = new Handler();
    /**
     * Set by an accepted scan and cleared by run() or onPause; results arriving while it is set are
     * dropped.
     */
    private boolean scanLocked;
    /**
     * The host activity cast from the Context in onAttach; read through getActions.
     */
    private IScanFragmentActions actions;


    private CompoundBarcodeView getBarcodeView()
    {
        return (CompoundBarcodeView) barcodeViewDelegate.getValue();
    }

    private IScanFragmentActions getActions()
    {
        // Set only between onAttach and onDetach; a call outside that window throws.
        IScanFragmentActions actions = this.actions;
        if (actions == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return actions;
    }

    // Unlocks scanning again after the configured delay.
    private final void scheduleUnlock()
    {
        // The fragment itself is the posted Runnable, and the delay is in milliseconds; with a
        // delay of 1500, results in the next 1.5 s are dropped.
        handler.postDelayed((Runnable) this, ActivityComponent.from(this).getAppSettings().getScanLockDelay());
    }

    // Drops the host callback set in onAttach.
    @Override
    public void onDetach()
    {
        super.onDetach();
        actions = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        getBarcodeView().pause();
        // Clearing the lock and cancelling the pending unlock means scanning is unlocked on the
        // next onResume and no stale run() fires.
        scanLocked = false;
        handler.removeCallbacks((Runnable) this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getBarcodeView().resume();
        startScanning();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A new delegate per created view, so a recreated view is not served the scanner found in
        // the previous one.
        barcodeViewDelegate = LazyKt.lazy(new BarcodeViewProvider());
        return inflater.inflate(R.layout.fragment_scan, container, false);
    }

    public final void startScanning()
    {
        // Continuous decoding reports every decoded frame, so scanLocked is what limits this to
        // one accepted scan per lock period.
        getBarcodeView().decodeContinuous((BarcodeCallback) this);
    }

    public final boolean handleKeyDown(int keyCode, KeyEvent event)
    {
        // Returns whether the scanner view consumed the key, letting the host forward hardware key
        // presses.
        return getBarcodeView().onKeyDown(keyCode, event);
    }

    @Override
    public void barcodeResult(BarcodeResult barcodeResult)
    {
        // A result with null text, or any result while locked, is ignored without feedback.
        if (barcodeResult.getText() != null && !scanLocked) {
            // Locked before calling the host, so a result delivered while the host handles this
            // one is dropped.
            scanLocked = true;
            FeedbackUtils.notifyScanFeedback(getContext(), null, false);
            IScanFragmentActions actions = getActions();
            String string = barcodeResult.getText();
            // getActions throws if the fragment is not attached.
            actions.onBarcodeScanned(string);
            scheduleUnlock();
        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> list)
    {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        try {
            this.actions = (IScanFragmentActions) context;
        } catch (ClassCastException e) {
            // A host without the interface fails at attach time, with its class name in the
            // message.
            throw new AssertionError(context.getClass().getSimpleName() + " must implement IScanFragmentActions");
        }
    }

    @Override
    public void run()
    {
        scanLocked = false;
    }


    private final class BarcodeViewProvider
        extends Lambda<CompoundBarcodeView>
        implements Function0<CompoundBarcodeView>
    {

        BarcodeViewProvider()
        {
            super(0);
        }

        @Override
        public final CompoundBarcodeView invoke()
        {
            // requireView throws if the fragment has no view yet, so the first getBarcodeView call
            // must come after onCreateView.
            return (CompoundBarcodeView) ScanFragment.this.requireView().findViewById(R.id.barcode_scanner);
        }
    }
}
