/*
 * Scrolls a RecyclerView back to its first item whenever its adapter asks for a scroll.
 * subscribeToScrollRequests hooks into the adapter's scroll stream, delivers each request on the
 * given main scheduler and returns the Subscription. The caller owns that Subscription and must
 * unsubscribe it to stop listening.
 */
package app.util2;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.list.ItemEventAdapter;

import rx.Scheduler;
import rx.Subscription;

public final class ScrollRequestHandler {
    private final RecyclerView list;
    private final Scheduler mainScheduler;

    public ScrollRequestHandler(RecyclerView list, Scheduler mainScheduler) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(mainScheduler, "mainScheduler");
        this.list = list;
        this.mainScheduler = mainScheduler;
    }

    /**
     * The emitted Boolean is ignored; every request scrolls to position 0.
     */
    private static final void scrollToTop(ScrollRequestHandler scrollRequestHandler, Boolean requested) {
        Intrinsics.checkNotNullParameter(scrollRequestHandler, "this$0");
        scrollRequestHandler.getList().scrollToPosition(0);
    }

    private static final void logScrollError(Throwable error) {
        timber.log.Timber.e(error, "Error handling requested scroll");
    }

    public final RecyclerView getList() {
        return this.list;
    }

    /**
     * The adapter must already be set and must be an ItemEventAdapter when this is called;
     * otherwise this throws IllegalStateException. An error from the stream is logged and ends the
     * subscription.
     */
    public final Subscription subscribeToScrollRequests() {
        RecyclerView.Adapter adapter = this.list.getAdapter();
        if (adapter instanceof ItemEventAdapter) {
            Subscription subscribe = ((ItemEventAdapter<?>) adapter).onRequestScroll().observeOn(this.mainScheduler)
                    .subscribe(requested -> scrollToTop(this, requested), error -> logScrollError(error));

            Intrinsics.checkNotNullExpressionValue(subscribe, "adapter.onRequestScrollU\u2026ing requested scroll\") })");
            return subscribe;
        }
        throw new IllegalStateException("No ObservableAdapter found");
    }
}
