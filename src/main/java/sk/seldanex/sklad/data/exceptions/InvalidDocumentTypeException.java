/*
 * Extends Throwable directly, so catching Exception misses it; carries a caller message.
 */
package sk.seldanex.sklad.data.exceptions;

public final class InvalidDocumentTypeException extends Throwable {
    public InvalidDocumentTypeException(String msg) {
        super(msg);
    }
}
