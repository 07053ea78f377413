/*
 * A stateless mapper that wraps the current document in a ClearAction. clearDocument passes its
 * single shared INSTANCE, created in the static initializer, to emitMapped.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.Document;

final class ClearMapper extends Lambda<DocumentViewModel.DocumentAction> implements Function1<Document, DocumentViewModel.DocumentAction> {
    public static final ClearMapper INSTANCE;

    ClearMapper() {
        super(1);
    }

    @Override
    public final DocumentViewModel.DocumentAction invoke(Document it) {
        return new DocumentViewModel.DocumentAction.ClearAction(it);
    }

    static {
        ClearMapper instance = new ClearMapper();
        INSTANCE = instance;
    }
}
