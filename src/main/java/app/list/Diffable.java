/*
 * Lets a list item compare itself with another item, both as the same entry and by its contents.
 */
package app.list;

public interface Diffable<T> {
    boolean areContentsTheSame(T item);

    boolean equalsItem(T item);
}
