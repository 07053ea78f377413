/*
 * Source that delivers items of type T to a registered Subscriber2.
 */
package app.reactive;

public interface Publisher<T> {
    void subscribe(Subscriber2< ? super T> subscriber);
}
