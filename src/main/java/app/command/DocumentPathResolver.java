/*
 * Resolves the path of a given document and emits one path value.
 */
package app.command;

import rx.Single;

import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.DocumentPath;

public interface DocumentPathResolver {
    Single<DocumentPath> resolvePath(Document document);
}
