/*
 * Queries documents without arguments and emits the resulting list once.
 */
package app.command;

import java.util.List;

import rx.Single;

import sk.seldanex.sklad.model.Document;

public interface DocumentListQuery {
    Single<List<Document>> execute();
}
