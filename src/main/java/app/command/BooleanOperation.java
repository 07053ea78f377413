/*
 * An operation that takes no arguments and emits a single boolean result.
 */
package app.command;

import rx.Single;

public interface BooleanOperation {
    Single<Boolean> execute();
}
