/*
 * Sync-button callback of the invalid-items dialog. It emits TRUE and then completes; the emitted
 * value is what triggers the sync and the later retry of the document load.
 */
package app.document3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import rx.Subscriber;

final class OnSyncSuccessAction extends Lambda implements Function0 {

    final Subscriber<? super Boolean> subscriber;

    OnSyncSuccessAction(Subscriber<? super Boolean> subscriber) {
        super(0);

        this.subscriber = subscriber;
    }

    public final void onSyncSuccess() {

        this.subscriber.onNext(
                Boolean.TRUE
        );

        this.subscriber.onCompleted();
    }

    @Override
    public Object invoke() {

        onSyncSuccess();

        return Unit.INSTANCE;
    }
}
