/*
 * A stateless shared mapper that uses the document only to read its batch's selected palette,
 * producing a PaletteEntryAction. That value may be -1 when nothing is selected.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.Document;

final class PaletteEntryMapper extends Lambda<DocumentViewModel.DocumentAction> implements Function1<Document, DocumentViewModel.DocumentAction> {
    public static final PaletteEntryMapper INSTANCE;

    PaletteEntryMapper() {
        super(1);
    }

    @Override
    public final DocumentViewModel.DocumentAction invoke(Document it) {
        return new DocumentViewModel.DocumentAction.PaletteEntryAction(it.getBatchSubject().getSelectedPalette());
    }

    static {
        PaletteEntryMapper instance = new PaletteEntryMapper();
        INSTANCE = instance;
    }
}
