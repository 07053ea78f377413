/*
 * Checked exception with no message or cause; callers tell it apart by type.
 */
package sk.seldanex.sklad.data.exceptions;

public final class ForbiddenLotException extends Exception {
}
