/*
 * Receiver for a Publisher: subscription handle, items, errors and completion.
 */
package app.reactive;

import rx.Subscription;

public interface Subscriber2<T> {
    void onCompleted();
    void onSubscribe(Subscription subscription);
    void onError(Throwable e);
    void onNext(T item);
}
