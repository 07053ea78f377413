/*
 * Receives items one at a time and can be told to unsubscribe.
 */
package app.list;

public interface ObserverSink<T> {
	void onNext(T item);

	void unsubscribe();
}
