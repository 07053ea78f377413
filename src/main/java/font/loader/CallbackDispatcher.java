/*
 * Delivers a font request result to a FontsContractCompat.FontRequestCallback by posting to the
 * given Handler, so the callback runs on that handler's thread rather than the caller's.
 * dispatchResult picks the success or failure callback from the result's status.
 */
package font.loader;

import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.provider.FontsContractCompat;

class CallbackDispatcher {
    private final FontsContractCompat.FontRequestCallback callback;
    private final Handler handler;

    CallbackDispatcher(FontsContractCompat.FontRequestCallback fontRequestCallback, Handler handler) {
        this.callback = fontRequestCallback;
        this.handler = handler;
    }

    private void dispatchError(final int statusCode) {
        final FontsContractCompat.FontRequestCallback fontRequestCallback = this.callback;
        this.handler.post(new Runnable() {
            public void run() {
                fontRequestCallback.onTypefaceRequestFailed(statusCode);
            }
        });
    }

    private void dispatchTypeface(final Typeface typeface) {
        final FontsContractCompat.FontRequestCallback fontRequestCallback = this.callback;
        this.handler.post(new Runnable() {
            public void run() {
                fontRequestCallback.onTypefaceRetrieved(typeface);
            }
        });
    }

    /**
     * A result whose statusCode is 0 goes to onTypefaceRetrieved. Any other code, such as -3, goes
     * to onTypefaceRequestFailed with that same code.
     */
    void dispatchResult(FontRequestWorker.FontResult fontResult) {
        if (fontResult.isSuccess()) {
            dispatchTypeface(fontResult.typeface);
        } else {
            dispatchError(fontResult.statusCode);
        }
    }
}
