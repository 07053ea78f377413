/*
 * Turns the current document into an AddAction that carries the scanned code and autoOpen flag
 * captured at construction. DocumentViewModel's emitMapped invokes it once a document is
 * available.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.Document;

final class AddItemMapper extends Lambda<DocumentViewModel.DocumentAction> implements Function1<Document, DocumentViewModel.DocumentAction> {
    final String code;
    final boolean autoOpen;

    AddItemMapper(String code, boolean autoOpen) {
        super(1);
        this.code = code;
        this.autoOpen = autoOpen;
    }

    @Override
    public final DocumentViewModel.DocumentAction invoke(Document it) {
        return new DocumentViewModel.DocumentAction.AddAction(it, this.code, this.autoOpen);
    }
}
