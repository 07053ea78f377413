/*
 * Gives fragments one CompositeSubscription that gathers subscriptions passed to addSubscription
 * and is cleared in onPause. It also offers an error callback that logs a failure and shows a
 * short toast. Because clear is used rather than unsubscribe, the composite stays usable after a
 * pause and accepts new subscriptions on the next resume.
 */
package app.base2;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment base that ties every added Rx subscription to one composite, dropped together in onPause.
 */
public abstract class RxFragment extends Fragment {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected final void addSubscription(Subscription subscription) {
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        this.subscriptions.add(subscription);
    }

    /**
     * The returned callback uses str both as the log message and as the toast text, so pass text
     * meant for the user.
     */
    protected final Action1<Throwable> errorHandler(final String str) {
        RxFragment fragment = this;
        return error -> showErrorToast(str, fragment, error);
    }

    @Override
    public void onPause() {
        this.subscriptions.clear();
        super.onPause();
    }

    private static final void showErrorToast(String str, RxFragment this$0, Throwable error) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Logger2.logError(error, str);
        Toast.makeText(this$0.getContext(), str, Toast.LENGTH_SHORT).show();
    }

}
