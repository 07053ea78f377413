/*
 * Combines the Readable and Getter contracts for a single value type R.
 */
package app.contracts;

import app.core.Getter;

public interface ReadableValue<R> extends Readable<R>, Getter<R> {
}
