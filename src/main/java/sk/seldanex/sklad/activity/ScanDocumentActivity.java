package sk.seldanex.sklad.activity;

import app.extensions.ActivityComponent;

import sk.seldanex.sklad.documents.BaseScanDocumentActivity;

/**
 * The document picking screen that DocumentListActivity opens with the document's id.
 */
public final class ScanDocumentActivity extends BaseScanDocumentActivity {

    @Override
    protected void injectDependencies() {
        ActivityComponent.from(this).inject(this);
    }
}
