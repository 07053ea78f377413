/*
 * Pulls the scanned data string out of an intent's extras by a fixed key, returning null when that
 * key is absent.
 */
package app.util2;

import android.content.Intent;
import android.os.Bundle;

public final class ScanResultExtractor {

    public static String extractScanString(Intent intent) {
        // The intent must carry extras; a null bundle fails in the key loop.
        return findScanString(intent.getExtras());
    }

    private static String findScanString(Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (key.equals("com.motorolasolutions.emdk.datawedge.data_string")) {
                return bundle.getString(key);
            }
        }
        return null;
    }
}
