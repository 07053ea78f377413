package sk.seldanex.sklad.documents;

import app.draletra.ScanProcessor;

/**
 * Sets the members of the document picking screen beyond those of every batch screen.
 */
public final class ScanDocumentActivityInjector {

    public static void injectScanProcessor(BaseScanDocumentActivity instance, ScanProcessor scanProcessor) {
        instance.scanProcessor = scanProcessor;
    }
}
