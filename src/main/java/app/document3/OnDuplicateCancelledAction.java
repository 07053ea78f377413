/*
 * Cancel callback of the duplicate-document dialog. It fails the waiting subscriber with an
 * Exception reading "Document not loaded", which ends the add flow with that error.
 */
package app.document3;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import rx.SingleSubscriber;

import sk.seldanex.sklad.model.Document;

final class OnDuplicateCancelledAction extends Lambda implements Function1 {

    final SingleSubscriber<? super Document> subscriber;

    OnDuplicateCancelledAction(SingleSubscriber<? super Document> subscriber) {
        super(1);

        this.subscriber = subscriber;
    }

    public final void onCancelled(DialogInterface dialog) {

        this.subscriber.onError(new Exception("Document not loaded"));
    }

    @Override
    public Object invoke(Object object) {

        // The argument must be a DialogInterface; any other type throws ClassCastException on the
        // cast.
        onCancelled((DialogInterface) object);

        return Unit.INSTANCE;
    }
}
