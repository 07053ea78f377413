/*
 * Tracks one document by id and the scanned item groups of its current version, and exposes the
 * groups as a BehaviorSubject through getGroups. The constructor wires two chains: the
 * repository's document stream feeds documentSubject, and documentSubject is switched onto that
 * document's group stream, which feeds groupsSubject. Both chains sit in one composite that
 * onCleared releases, so the groups stop updating once the view model is cleared.
 */
package app.scan;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.component.AppComponent;
import logging.Logger2;
import repository.DocumentRepository;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.ScannedItemGroup;

public final class DocumentDetailViewModel extends ViewModel {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Holds the latest document. Being a BehaviorSubject, it still hands that document to the
     * group chain if the document arrived before the chain subscribed.
     */
    private final BehaviorSubject<Document> documentSubject;

    /**
     * New subscribers to getGroups receive the most recent group list at once, then every later
     * one.
     */
    private final BehaviorSubject<List<ScannedItemGroup>> groupsSubject;


    /**
     * Carries the document id into the view model and takes the repository from the given
     * component.
     */
    public static final class Factory implements ViewModelProvider.Factory {

        private final AppComponent component;

        private final long documentId;

        public Factory(AppComponent component, long documentId) {
            Intrinsics.checkNotNullParameter(component, "component");
            this.component = component;
            this.documentId = documentId;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            return (T) new DocumentDetailViewModel(this.component.getDocumentRepository(), this.documentId);
        }
    }

    public DocumentDetailViewModel(DocumentRepository documentRepository, final long documentId) {
        super();
        Intrinsics.checkNotNullParameter(documentRepository, "documentRepository");
        BehaviorSubject<Document> create = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(create, "create()");
        this.documentSubject = create;
        BehaviorSubject<List<ScannedItemGroup>> create2 = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(create2, "create()");
        this.groupsSubject = create2;
        Logger2.logDebug(Intrinsics.stringPlus("DDVM:init:docId=", Long.valueOf(documentId)));
        // The subject subscribes directly, so completion or an error from the repository stream is
        // passed on as well, and after that documentSubject emits no more documents.
        this.subscriptions.add(documentRepository.observeDocument(documentId).subscribeOn(Schedulers.newThread()).doOnNext(document -> logDocumentNext(documentId, document)).subscribe(this.documentSubject));
        // switchMap follows only the latest document's groups and drops the earlier document's.
        this.subscriptions.add(this.documentSubject.subscribeOn(Schedulers.newThread()).switchMap(document -> observeGroups(document)).doOnNext(list -> logGroupsNext(documentId, list)).subscribe(this.groupsSubject));
    }

    private static final void logDocumentNext(long documentId, Document document) {
        StringBuilder append = new StringBuilder().append("DDVM:observeDocument:next [docId=");
        Logger2.logDebug(append.append(documentId).append(']').toString());
    }

    /**
     * onBackpressureLatest keeps only the newest group list when the consumer falls behind and
     * drops older lists that were not yet delivered.
     */
    private static final Observable<List<ScannedItemGroup>> observeGroups(Document document) {
        return document.getBatchSubject().observeGroups().onBackpressureLatest();
    }

    private static final void logGroupsNext(long documentId, List list) {
        StringBuilder append = new StringBuilder().append("DDVM:observeGroups:next [docId=");
        Logger2.logDebug(append.append(documentId).append(']').toString());
    }

    @Override
    protected void onCleared() {
        this.subscriptions.clear();
        super.onCleared();
    }

    public final BehaviorSubject<List<ScannedItemGroup>> getGroups() {
        return this.groupsSubject;
    }
}
