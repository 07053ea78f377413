/*
 * Captures a scanned item and an autoOpen flag. When emitMapped invokes it, it pairs them with the
 * current document in a ValidateAction; apart from the action type it matches SaveItemMapper.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.ScannedItem;

final class ValidateItemMapper extends Lambda<DocumentViewModel.DocumentAction> implements Function1<Document, DocumentViewModel.DocumentAction> {
    final ScannedItem item;
    final boolean autoOpen;

    ValidateItemMapper(ScannedItem item, boolean autoOpen) {
        super(1);
        this.item = item;
        this.autoOpen = autoOpen;
    }

    @Override
    public final DocumentViewModel.DocumentAction invoke(Document it) {
        return new DocumentViewModel.DocumentAction.ValidateAction(it, this.item, this.autoOpen);
    }
}
