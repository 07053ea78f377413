/*
 * Checked exception with no message or cause, kept through code shrinking by @Keep.
 */
package sk.seldanex.sklad.data.command.common;

import androidx.annotation.Keep;

@Keep
public final class NetworkUnavailableException extends Exception {
}
