/*
 * Extends Throwable directly, so catching Exception misses it; carries a caller message.
 */
package sk.seldanex.sklad.data.exceptions;

public final class InvalidDocumentException extends Throwable {
  public InvalidDocumentException(String msg) {
    super(msg);
  }
}
