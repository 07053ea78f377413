/*
 * Loads the list of active documents and feeds them to a fixed list adapter wrapped in an
 * item-event adapter, reporting progress through a ViewState LiveData. Construction builds the
 * adapter, sets the state to Disabled and starts a load at once, and loadDocuments can be called
 * again to reload. Taps on listed items come out of observeItemCodes as document codes. The fetch
 * subscription lives in a composite that each reload replaces and onCleared releases.
 */
package app.scan;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;
import app.component.AppComponent;
import app.extensions.ActivityComponent;
import app.list.FixedSpanList;
import app.list.ItemEventAdapter;
import app.list.ItemListAdapter;
import logging.Logger2;
import app.registry.ProviderFactory;
import kotlin.jvm.internal.Intrinsics;
import app.util2.ErrorFormatter;
import app.util2.ViewState;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Document;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ActiveDocumentsViewModel extends ViewModel {

    private final ProviderFactory providerFactory;

    /**
     * Holds at most the one fetch in progress, because loadDocuments clears it before adding a new
     * one.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final ItemEventAdapter<Document> adapter;

    private final MutableLiveData<ViewState> uiState;
    private final ItemListAdapter<Document> source;


    /**
     * Takes the ProviderFactory from the given activity's component and passes it to each view
     * model it creates.
     */
    public static final class Factory implements ViewModelProvider.Factory {

        private final AppComponent component;

        public Factory(FragmentActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.component = ActivityComponent.from(activity);
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            return (T) new ActiveDocumentsViewModel(this.component.getProviderFactory());
        }
    }

    public ActiveDocumentsViewModel(ProviderFactory providerFactory) {
        super();
        Intrinsics.checkNotNullParameter(providerFactory, "providerFactory");
        this.providerFactory = providerFactory;
        // The list starts empty, and onDocumentsLoaded replaces its data once the fetch returns.
        this.source = new FixedSpanList<>(CollectionsKt.emptyList(), R.layout.view_active_doc, false);
        this.adapter = new ItemEventAdapter<>(this.source);
        this.uiState = new MutableLiveData<>(ViewState.Disabled.INSTANCE);
        Logger2.logDebug("PDVM:init");
        loadDocuments();
    }

    private static final Document extractDocument(ItemEventAdapter.ItemEvent itemEvent) {
        Object item = itemEvent.getItem();
        Intrinsics.checkNotNull(item);
        return (Document) item;
    }

    private static final String codeOf(Document document) {
        return document.getCode();
    }

    /**
     * Logs the codes of the loaded documents, puts the documents in the list and picks the state:
     * an empty result posts Enabled and any other result posts Idle, e.g. 0 documents give Enabled
     * and 3 give Idle.
     */
    private static final void onDocumentsLoaded(ActiveDocumentsViewModel this$0, List docs) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(docs, "docs");
        Collection docCodes = new ArrayList(CollectionsKt.collectionSizeOrDefault(docs, 10));
        Iterator iterator = docs.iterator();
        while (iterator.hasNext()) {
            docCodes.add(((Document) iterator.next()).getCode());
        }
        Logger2.logDebug(Intrinsics.stringPlus("PDVM:success documents=", docCodes));
        this$0.source.setData((List<Document>) docs);
        this$0.getUiState().postValue(docs.isEmpty() ? ViewState.Enabled.INSTANCE : ViewState.Idle.INSTANCE);
    }

    /**
     * A failed fetch leaves the list as it was, logs the formatted error and posts Pending.
     */
    private static final void onDocumentsError(ActiveDocumentsViewModel this$0, Throwable th) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(th, "error");
        Logger2.logWarning(Intrinsics.stringPlus("PDVM:error ", ErrorFormatter.format(th)));
        this$0.getUiState().postValue(ViewState.Pending.INSTANCE);
    }

    @Override
    protected void onCleared() {
        this.subscriptions.clear();
        super.onCleared();
    }

    public final ItemEventAdapter<Document> getAdapter() {
        return this.adapter;
    }

    public final MutableLiveData<ViewState> getUiState() {
        return this.uiState;
    }

    /**
     * Each item event must carry a Document: a null item makes extractDocument throw, and the
     * stream ends with that error.
     */
    public final Observable<String> observeItemCodes() {
        Observable<String> map = this.adapter.onItemEvent().map(event -> extractDocument(event)).map(document -> codeOf(document));
        Intrinsics.checkNotNullExpressionValue(map, "adapter.onItemEvent().ma\u2026.item!! }.map { it.code }");
        return map;
    }

    /**
     * Posts Disabled and drops any earlier fetch before starting a new one, so only the latest
     * result reaches onDocumentsLoaded or onDocumentsError. That result is observed on the main
     * thread.
     */
    public final void loadDocuments() {
        this.uiState.postValue(ViewState.Disabled.INSTANCE);
        this.subscriptions.clear();
        ActiveDocumentsViewModel viewModel = this;
        this.subscriptions.add(this.providerFactory.getDocumentListFetcher().execute().observeOn(AndroidSchedulers.mainThread()).subscribe(docs -> onDocumentsLoaded(viewModel, docs), error -> onDocumentsError(viewModel, error)));
    }
}
