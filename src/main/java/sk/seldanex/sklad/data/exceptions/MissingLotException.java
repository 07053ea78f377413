/*
 * Checked exception that can be thrown bare or with a descriptive message.
 */
package sk.seldanex.sklad.data.exceptions;

public final class MissingLotException extends Exception {
  public MissingLotException() {
  }

  public MissingLotException(String message) {
    super(message);
  }
}
