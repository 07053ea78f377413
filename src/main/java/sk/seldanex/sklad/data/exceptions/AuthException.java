/*
 * Extends Throwable directly, so catch blocks for Exception do not catch it.
 */
package sk.seldanex.sklad.data.exceptions;

public final class AuthException extends Throwable {
  public AuthException(String msg) {
    super(msg);
  }
}
