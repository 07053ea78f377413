/*
 * Checked exception with the fixed message "Server not available" and no cause attached.
 */
package sk.seldanex.sklad.data.command.common;

import androidx.annotation.Keep;

@Keep
public final class ServerUnavailableException extends Exception {
  public ServerUnavailableException() {
    super("Server not available");
  }
}
