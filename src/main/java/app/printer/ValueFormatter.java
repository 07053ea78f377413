/*
 * Turns a value into placeholder text for fill; null means the placeholder is left unchanged.
 */
package app.printer;

public interface ValueFormatter<T> {

    String format(T value);

}
