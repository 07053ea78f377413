/*
 * Abstract CoroutineBase subclass with no state, whose only reachable constructor takes a
 * DefaultConstructorMarker.
 */
package app.base;

import kotlin.jvm.internal.DefaultConstructorMarker;

import coroutines.internal.CoroutineBase;

public abstract class BaseNetworkRequest extends CoroutineBase {
    private BaseNetworkRequest() {

    }

    public BaseNetworkRequest(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
