/*
 * Checked exception with the fixed message "Forbidden" that wraps its cause.
 */
package sk.seldanex.sklad.data.command.common;

import androidx.annotation.Keep;

@Keep
public final class ForbiddenException extends Exception {
  public ForbiddenException(Throwable cause) {
    super("Forbidden", cause);
  }
}
