/*
 * Supplies a ResultFuture that yields a String result.
 */
package async.futures;

import concurrent.ResultFuture;

public interface FutureSource {
    ResultFuture<String> getResultFuture();
}
