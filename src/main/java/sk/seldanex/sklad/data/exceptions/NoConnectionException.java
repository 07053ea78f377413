/*
 * Checked exception that requires a message and is kept through shrinking by @Keep.
 */
package sk.seldanex.sklad.data.exceptions;

import androidx.annotation.Keep;

@Keep
public final class NoConnectionException extends Exception {
  public NoConnectionException(String message) {
    super(message);
  }
}
