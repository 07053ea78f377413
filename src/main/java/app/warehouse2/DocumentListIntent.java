package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import app.functional.Function1;
import app.util.Intrinsics;
import app.util.Lambda;

import sk.seldanex.sklad.documents.DocumentListActivity;

/**
 * Stateless launcher for menu type DOKLADY. The shared INSTANCE is reused for every click and
 * holds no Context.
 */
final class DocumentListIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final DocumentListIntent INSTANCE = new DocumentListIntent();

    DocumentListIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        Intrinsics.e(it, "it");
        return DocumentListActivity.companion.newIntent(it);
    }
}
