/*
 * Positive-button callback of the duplicate-document dialog. Invoking it hands the stored document
 * to the waiting subscriber, so the Single from the duplicate check succeeds and loading of that
 * document goes on.
 */
package app.document3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import rx.SingleSubscriber;

import sk.seldanex.sklad.model.Document;

final class OnDocumentLoadedAction extends Lambda implements Function0 {

    final SingleSubscriber<? super Document> subscriber;

    final Document document;

    OnDocumentLoadedAction(SingleSubscriber<? super Document> subscriber, Document document) {
        super(0);

        this.subscriber = subscriber;
        this.document = document;
    }

    public final void onLoaded() {

        this.subscriber.onSuccess(this.document);
    }

    @Override
    public Object invoke() {

        onLoaded();

        return Unit.INSTANCE;
    }
}
