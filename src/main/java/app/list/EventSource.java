/*
 * Binds an item and exposes an observable stream of untyped events.
 */
package app.list;

import rx.Observable;

public interface EventSource<T> {

    Observable<Object> getObservableEvent();

    void bind(T item);

}
