/*
 * Checked exception wrapping its cause under the fixed message "Unauthorized".
 */
package sk.seldanex.sklad.data.command.common;

import androidx.annotation.Keep;

@Keep
public final class UnauthorizedException extends Exception {
  public UnauthorizedException(Throwable cause) {
    super("Unauthorized", cause);
  }
}
