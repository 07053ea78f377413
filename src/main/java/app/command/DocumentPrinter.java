/*
 * Prints a document using an Android context and emits boolean success; the caller chooses
 * includeZpl.
 */
package app.command;

import android.content.Context;

import rx.Single;

import sk.seldanex.sklad.model.Document;

public interface DocumentPrinter {
    Single<Boolean> printDocument(Context context, Document document, boolean includeZpl);
}
