package app.base2;

import rx.subscriptions.CompositeSubscription;

/**
 * Subscriptions added by subclasses are dropped together in onPause.
 */
public abstract class SubscriptionFragment extends androidx.fragment.app.DialogFragment {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onPause() {
        subscriptions.clear();
        super.onPause();
    }
}
