/*
 * A stateless shared mapper that wraps the current document in a ReloadAction. reload passes its
 * single INSTANCE to emitMapped, which invokes it with the document available at that moment.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.Document;

final class ReloadMapper extends Lambda<DocumentViewModel.DocumentAction> implements Function1<Document, DocumentViewModel.DocumentAction> {
    public static final ReloadMapper INSTANCE;

    ReloadMapper() {
        super(1);
    }

    @Override
    public final DocumentViewModel.DocumentAction invoke(Document it) {
        return new DocumentViewModel.DocumentAction.ReloadAction(it);
    }

    static {
        ReloadMapper instance = new ReloadMapper();
        INSTANCE = instance;
    }
}
