/*
 * Checks a document asynchronously and emits a single boolean verdict.
 */
package app.command;

import rx.Single;

import sk.seldanex.sklad.model.Document;

public interface DocumentValidator {
    Single<Boolean> validate(Document document);
}
