/*
 * A stateless shared mapper that wraps the current document in a ShowInfoAction. showDocumentInfo
 * passes its INSTANCE to emitMapped, so the action carries the document available when the request
 * resolves.
 */
package sk.seldanex.sklad.documents;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import sk.seldanex.sklad.model.Document;

final class ShowInfoMapper extends Lambda<DocumentViewModel.DocumentAction> implements Function1<Document, DocumentViewModel.DocumentAction> {
    public static final ShowInfoMapper INSTANCE;

    ShowInfoMapper() {
        super(1);
    }

    @Override
    public final DocumentViewModel.DocumentAction invoke(Document it) {
        return new DocumentViewModel.DocumentAction.ShowInfoAction(it);
    }

    static {
        ShowInfoMapper instance = new ShowInfoMapper();
        INSTANCE = instance;
    }
}
