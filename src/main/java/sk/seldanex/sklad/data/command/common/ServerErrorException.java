/*
 * Checked exception wrapping its cause under the fixed message "Server error".
 */
package sk.seldanex.sklad.data.command.common;

import androidx.annotation.Keep;

@Keep
public final class ServerErrorException extends Exception {
  public ServerErrorException(Throwable cause) {
    super("Server error", cause);
  }
}
