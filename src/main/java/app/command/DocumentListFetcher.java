/*
 * Fetches documents without arguments and emits the whole list as one value.
 */
package app.command;

import java.util.List;

import rx.Single;

import sk.seldanex.sklad.model.Document;

public interface DocumentListFetcher {
    Single<List<Document>> execute();
}
