/*
 * Unchecked exception for print failures, with a message and an optional cause.
 */
package sk.seldanex.utils.zplprint;

public final class PrintException extends RuntimeException {
    public PrintException(String message) {
        super(message);
    }

    public PrintException(String message, Throwable cause) {
        super(message, cause);
    }
}
