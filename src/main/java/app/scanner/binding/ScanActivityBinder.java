/*
 * Static setters that write a validator and a batch repository straight into two fields of a given
 * ScanActivity, replacing whatever value each field held before.
 */
package app.scanner.binding;

import app.batch3.BatchRepository;
import app.batch2.ScannedItemValidator;

import sk.seldanex.sklad.scanner.ScanActivity;

public final class ScanActivityBinder {

    public static void setScanCallback(ScanActivity scanActivity, ScannedItemValidator callback) {
        scanActivity.scannedItemValidator = callback;
    }

    public static void setScanResultCallback(ScanActivity scanActivity, BatchRepository callback) {
        scanActivity.batchRepository = callback;
    }
}
