/*
 * An operation that takes no arguments and signals only completion or an error.
 */
package app.command;

import rx.Completable;

public interface CompletableOperation {
    Completable execute();
}
