package app.base2;

import rx.subscriptions.CompositeSubscription;

/**
 * Subscriptions added by subclasses are dropped together in K0.
 */
public abstract class SubscriptionFragment extends androidx.fragment.app.d_2 {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void K0() {
        subscriptions.clear();
        super.K0();
    }
}
