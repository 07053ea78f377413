/*
 * A task that takes no arguments and emits one boolean when it is run.
 */
package app.command;

import rx.Single;

public interface BooleanTaskRunner {
    Single<Boolean> execute();
}
