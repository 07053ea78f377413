/*
 * Assigns two fields of a BaseScanBatchActivity, one per static method: the validator goes into
 * batchItemSaveCommand and the batch runner into exportCSVCommand.
 */
package app.batch;

import app.batch2.ScannedItemValidator;
import app.command.ActivityBatchRunner;

import sk.seldanex.sklad.batch.BaseScanBatchActivity;

public final class ScanBatchActivityInjector {
    public static void injectScanController(BaseScanBatchActivity instance, ScannedItemValidator scanController) {
        instance.batchItemSaveCommand = scanController;
    }

    public static void injectScanListener(BaseScanBatchActivity instance, ActivityBatchRunner scanListener) {
        instance.exportCSVCommand = scanListener;
    }
}
