/*
 * ActivityResultContract that takes no input, launches ScanActivity in plain scan mode, and turns
 * the returned result into the scanned code string. A cancelled or other non-OK result yields
 * null, while an OK result without an Intent throws IllegalArgumentException.
 */
package app.scanner.binding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.Unit;

import sk.seldanex.sklad.scanner.ScanActivity;

public final class ScanResultContract extends ActivityResultContract<Unit, String> {

    @Override
    public Intent createIntent(Context context, Unit input) {
        Intent intent = new Intent(context, ScanActivity.class)
                .putExtra("MODE", ScanActivity.ScanMode.Plain);

        return intent;
    }

    @Override
    public String parseResult(int resultCode, Intent intent) {
        String string = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                // The code is pulled from the result Intent by ScanActivity's factory.
                string = ScanActivity.factory.getScannedCode(intent);
            } else {
                throw new IllegalArgumentException("Scanning result data missing".toString());
            }
        }

        return string;
    }
}
