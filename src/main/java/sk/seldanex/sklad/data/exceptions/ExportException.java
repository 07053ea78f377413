/*
 * Message-less type that extends Throwable directly, so catching Exception misses it.
 */
package sk.seldanex.sklad.data.exceptions;

public final class ExportException extends Throwable {
}
