/*
 * Builds a DiscardAction for the current document. It resolves the item by id through that
 * document's batch only when invoked, so the lookup runs against the document that emitMapped
 * receives.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.Document;

final class DiscardItemMapper extends Lambda<DocumentViewModel.DocumentAction> implements Function1<Document, DocumentViewModel.DocumentAction> {
    final long itemId;

    DiscardItemMapper(long itemId) {
        super(1);
        this.itemId = itemId;
    }

    @Override
    public final DocumentViewModel.DocumentAction invoke(Document it) {
        return new DocumentViewModel.DocumentAction.DiscardAction(it, it.getBatchSubject().getItemById(this.itemId));
    }
}
