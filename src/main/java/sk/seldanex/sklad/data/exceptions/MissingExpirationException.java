/*
 * Checked exception with neither message nor cause; callers distinguish it by type.
 */
package sk.seldanex.sklad.data.exceptions;

public final class MissingExpirationException extends Exception {
}
