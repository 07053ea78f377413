/*
 * Captures a ready scanned item and an autoOpen flag. When emitMapped invokes it, it pairs them
 * with the current document in a SaveAction, passing the item through as given without any lookup.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.ScannedItem;

final class SaveItemMapper extends Lambda<DocumentViewModel.DocumentAction> implements Function1<Document, DocumentViewModel.DocumentAction> {
    final ScannedItem item;
    final boolean autoOpen;

    SaveItemMapper(ScannedItem item, boolean autoOpen) {
        super(1);
        this.item = item;
        this.autoOpen = autoOpen;
    }

    @Override
    public final DocumentViewModel.DocumentAction invoke(Document it) {
        return new DocumentViewModel.DocumentAction.SaveAction(it, this.item, this.autoOpen);
    }
}
