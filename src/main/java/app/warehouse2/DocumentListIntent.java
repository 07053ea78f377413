/*
 * Creates the Intent for DocumentListActivity through its companion factory; MenuViewModel binds
 * INSTANCE to the DOKLADY menu type.
 */
package app.warehouse2;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.documents.DocumentListActivity;

final class DocumentListIntent extends Lambda<Intent> implements Function1<Context, Intent> {
    public static final DocumentListIntent INSTANCE = new DocumentListIntent();

    DocumentListIntent() {
        super(1);
    }

    @Override
    public final Intent invoke(Context it) {
        // A null Context fails here rather than inside the factory.
        Intrinsics.checkNotNullParameter(it, "it");
        return DocumentListActivity.companion.createIntent(it);
    }
}
