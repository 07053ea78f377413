/*
 * Loads the routing path for one document and exposes its stations and a load state to the screen.
 * The constructor starts a one-shot read of the document into a BehaviorSubject and then calls
 * loadPath, which resolves the path from the document the subject holds or later receives, fills
 * the station list, and posts Loading, Empty, Content or Failed. Because the subject replays its
 * latest value, loadPath can be called again to retry without reading the document again. A nested
 * factory builds the model from the activity's component and intent.
 */
package app.expedition.path;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.component.AppComponent;
import app.extensions.ActivityComponent;
import app.list.FixedSpanList;
import app.list.ItemEventAdapter;
import app.registry.ProviderFactory;

import kotlin.collections.CollectionsKt;

import java.util.Objects;

import repository.DocumentRepository;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.documents.expedition.ExpeditionPathActivity;
import sk.seldanex.sklad.model.Document;
import sk.seldanex.sklad.model.DocumentPath;
import sk.seldanex.sklad.model.DocumentPathStation;

import logging.Logger2;

/**
 * ViewModel for ExpeditionPathActivity.
 */
public final class PathViewModel extends ViewModel {

    private final ProviderFactory providerFactory;
    private final DocumentRepository documentRepository;

    private final ItemEventAdapter<DocumentPathStation> stations;

    private final CompositeSubscription disposables = new CompositeSubscription();
    private final CompositeSubscription pathDisposables = new CompositeSubscription();

    private final long docId;

    /**
     * Replays the loaded document to each new path subscription; an error from the repository is
     * replayed the same way, so retries after a failed document read fail at once.
     */
    private final BehaviorSubject<Document> docSubject = BehaviorSubject.create();

    private final FixedSpanList<DocumentPathStation> stationAdapter = new FixedSpanList<>(
            CollectionsKt.emptyList(),
            R.layout.view_document_path_station);

    private final MutableLiveData<PathState> state = new MutableLiveData<>(PathState.Loading.INSTANCE);

    public PathViewModel(ProviderFactory providerFactory,
                         DocumentRepository documentRepository,
                         long docId) {
        this.providerFactory = providerFactory;
        this.documentRepository = documentRepository;

        this.stations = new ItemEventAdapter<>(stationAdapter);

        this.docId = docId;

        Logger2.debug("EPVM:init:docId=" + docId);

        // Nesting the path subscriptions here lets the single clear in onCleared end both the
        // document read and any running path load.
        disposables.add(pathDisposables);

        // Only the first document is taken, and the subject is given onNext and onError but never
        // onCompleted, so it stays open for later loadPath calls.
        disposables.add(
                documentRepository.observeDocument(docId)
                        .subscribeOn(Schedulers.computation())
                        .take(1) // first emitted document only
                        .doOnNext(it -> Logger2.debug("EPVM:observeDocument:next [docId=" + docId + "]"))
                        .subscribe(docSubject::onNext, docSubject::onError)
        );

        loadPath();
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }


    public ItemEventAdapter<DocumentPathStation> getStations() {
        return stations;
    }

    public BehaviorSubject<Document> getDocumentSubject() {
        return docSubject;
    }

    public MutableLiveData<PathState> getState() {
        return state;
    }

    public void loadPath() {
        // Drops any earlier path subscription first, so repeated calls do not stack resolvers that
        // post to the same state.
        pathDisposables.clear();

        state.postValue(PathState.Loading.INSTANCE);

        // An error from the resolver ends this subscription and posts Failed; nothing resubscribes
        // until loadPath is called again.
        pathDisposables.add(
                docSubject
                        .flatMapSingle(it -> providerFactory.getDocumentPathResolver().resolvePath(it))
                        .doOnNext(it -> Logger2.debug("EPVM:path:next [docId=" + docId + "]"))
                        .map(DocumentPath::getStations)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                it -> {
                                    stationAdapter.setItems(it);
                                    // postValue delivers asynchronously even from the main thread,
                                    // and an empty station list is reported as Empty rather than
                                    // Content.
                                    state.postValue(it.isEmpty() ? PathState.Empty.INSTANCE : PathState.Content.INSTANCE);
                                },
                                it -> state.postValue(new PathState.Failed(it))
                        )
        );
    }

    public static final class PathViewModelFactory implements ViewModelProvider.Factory {

        private final AppComponent component;
        private final Intent intent;

        public PathViewModelFactory(ExpeditionPathActivity activity) {
            this.component = ActivityComponent.from(activity);
            this.intent = activity.getIntent();
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // The requested class is ignored and a PathViewModel is returned; a missing DOC_ID
            // extra gives -1.
            return (T) new PathViewModel(
                    component.getProviderFactory(),
                    component.getDocumentRepository(),
                    intent.getLongExtra("DOC_ID", -1)
            );
        }
    }

    /**
     * The private constructor limits states to the four nested classes; the three without data are
     * singletons and compare by identity.
     */
    public static abstract class PathState {
        private PathState() {
        }

        public static final class Loading extends PathState {
            public static final Loading INSTANCE = new Loading();

            private Loading() {
            }
        }

        public static final class Empty extends PathState {
            public static final Empty INSTANCE = new Empty();

            private Empty() {
            }
        }

        public static final class Content extends PathState {
            public static final Content INSTANCE = new Content();

            private Content() {
            }
        }

        public static final class Failed extends PathState {
            private final Throwable cause;

            public Failed(@NonNull Throwable cause) {
                this.cause = cause;
            }

            public Throwable getCause() {
                return cause;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Failed)) {
                    return false;
                }
                Failed other = (Failed) o;
                // Two Failed states are equal only when their causes are equal, which for a
                // Throwable that does not override equals means the same instance.
                return Objects.equals(cause, other.cause);
            }

            @Override
            public int hashCode() {
                return cause.hashCode();
            }

            @Override
            public String toString() {
                return "Error(cause=" + cause + ")";
            }
        }

    }

}
