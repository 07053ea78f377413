/*
 * Wraps a BehaviorSubject holding a list and treats each value as immutable. Every change copies
 * the current list, edits the copy and emits it, so each emission is a new list object. A call
 * that finds nothing to change emits nothing and returns false or null instead.
 */
package rx.subjects;

import java.util.ArrayList;
import java.util.List;

public class ListBehaviorSubject<T> {
    private final BehaviorSubject<List<T>> internalSubject;

    private ListBehaviorSubject() {
        internalSubject = BehaviorSubject.create();
    }

    private ListBehaviorSubject(List<T> items) {
        internalSubject = BehaviorSubject.create(items);
    }

    // region public support
    public void setItems(List<T> newList) {
        // Emits the given list as is, with no duplicate check and no copy.
        internalSubject.onNext(newList);
    }

    public boolean addItem(T item) {
        List<T> items = new ArrayList<>(internalSubject.getValue());

        // Duplicates are judged by equals, so an equal item already present is rejected.
        if (!items.contains(item)) {
            items.add(item);
            internalSubject.onNext(items);
            return true;
        }

        return false;
    }

    public boolean addItem(int position, T item) {
        List<T> items = new ArrayList<>(internalSubject.getValue());

        if (!items.contains(item)) {
            // Position must be from 0 to size; otherwise ArrayList throws before anything is
            // emitted.
            items.add(position, item);
            internalSubject.onNext(items);
            return true;
        }

        return false;
    }


    public boolean removeItem(T item) {
        List<T> items = new ArrayList<>(internalSubject.getValue());

        // Only the first equal element is removed.
        boolean itemRemoved = items.remove(item);
        if (itemRemoved) {
            internalSubject.onNext(items);
        }

        return itemRemoved;
    }


    public T removeItem(int index) {
        List<T> items = new ArrayList<>(internalSubject.getValue());
        T removedItem;

        try {
            removedItem = items.remove(index);
            internalSubject.onNext(items);
        } catch (IndexOutOfBoundsException ioobe) {
            removedItem = null;
        }

        return removedItem;
    }

    public boolean replaceItem(T oldItem, T newItem) {
        List<T> items = new ArrayList<>(internalSubject.getValue());

        if (items.contains(oldItem)) {
            // Only the first equal element is replaced, and the new item keeps its position.
            int index = items.indexOf(oldItem);

            items.remove(index);
            items.add(index, newItem);

            internalSubject.onNext(items);

            return true;
        }

        return false;
    }

    public BehaviorSubject<List<T>> getSubject() {
        return internalSubject;
    }
    // endregion

    // region public static support
    public static <T> ListBehaviorSubject<T> create() {
        return new ListBehaviorSubject<>();
    }

    public static <T> ListBehaviorSubject<T> create(List<T> items) {
        return new ListBehaviorSubject<>(items);
    }
    // endregion
}
