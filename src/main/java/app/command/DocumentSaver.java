/*
 * Declares two asynchronous document saves, each emitting one Boolean; save also receives a
 * reloaded document as a Single.
 */
package app.command;

import android.content.Context;

import rx.Single;

import sk.seldanex.sklad.model.Document;

public interface DocumentSaver {

    Single<Boolean> save(Context context, Document source, Single<Document> reloaded, boolean secondAttempt);

    Single<Boolean> saveWithoutSync(Context context, Document source, boolean secondAttempt);

}
