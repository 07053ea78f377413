/*
 * Activity result contract that launches SSCCEntryActivity with no input and returns the scanned
 * barcode text.
 */
package app.sscc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.Unit;

import sk.seldanex.sklad.batch.sscc.SSCCEntryActivity;

public final class SsccScanContract extends ActivityResultContract<Unit, String> {


     public SsccScanContract() {
     }

    @Override
    public Intent createIntent(Context context, Unit input) {
        return SSCCEntryActivity.Companion.createIntent(context);
    }


    /**
     * Returns the barcode on RESULT_OK with data, and null for any other result code. A RESULT_OK
     * that arrives without an Intent throws IllegalArgumentException instead of returning null.
     */
    @Override
    public String parseResult(int resultCode, Intent intent) {
        String result = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = SSCCEntryActivity.Companion.getBarcodeResult(intent);
        } else {
            if (resultCode == Activity.RESULT_OK) {
                throw new IllegalArgumentException("SSCC result data missing".toString());
            }
        }
        return result;
    }
}
