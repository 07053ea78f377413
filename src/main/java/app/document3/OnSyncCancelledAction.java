/*
 * Cancel callback of the invalid-items dialog. It fails the subscriber with the original load
 * error, so the retry chain stops and the add flow ends with that same error instead of syncing.
 */
package app.document3;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import rx.Subscriber;

final class OnSyncCancelledAction extends Lambda implements Function1 {

    final Subscriber<? super Boolean> subscriber;

    final Throwable error;

    OnSyncCancelledAction(Subscriber<? super Boolean> subscriber, Throwable error) {
        super(1);

        this.subscriber = subscriber;
        this.error = error;
    }

    public final void onSyncCancelled(DialogInterface dialog) {

        this.subscriber.onError(this.error);
    }

    @Override
    public Object invoke(Object object) {

        onSyncCancelled((DialogInterface) object);

        return Unit.INSTANCE;
    }
}
