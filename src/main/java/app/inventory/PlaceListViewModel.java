/*
 * Backs a searchable list of the places in one warehouse. The repository's place stream is turned
 * into PlaceUiModel rows, combined with the latest search text, filtered, and pushed into the list
 * adapter on the main thread. A LiveData view state reports whether the filtered result is empty.
 * The warehouse itself is mirrored into a BehaviorSubject for the UI, and callers feed search text
 * through setQuery. Both repository subscriptions are held in one CompositeSubscription that
 * onCleared releases.
 */
package app.inventory;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import app.component.AppComponent;
import app.extensions.ActivityComponent;
import app.list.FixedSpanList;
import app.list.ItemEventAdapter;
import app.list.ItemListAdapter;
import logging.Logger2;
import repository.WarehouseRepository;
import text.TextUtils2;
import app.util2.ViewState;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import place.help.PlaceUiModel;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.WarehousePlace;

import kotlin.text.StringsKt;

public final class PlaceListViewModel extends ViewModel {
    /**
     * Captures the activity's component and its launching Intent at construction, so the warehouse
     * id is read from that Intent only when the provider asks for a ViewModel.
     */
    public static final class Factory implements ViewModelProvider.Factory {
        public Factory(BaseSkladActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.repository = ActivityComponent.from(activity);
            this.intent = activity.getIntent();
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // Ignores modelClass and builds a PlaceListViewModel every time, taking the id from
            // the int extra WAREHOUSE and passing -1 when that extra is absent.
            return (T) new PlaceListViewModel(this.repository.getWarehouseRepository(), this.intent.getIntExtra("WAREHOUSE", -1));
        }

        private final AppComponent repository;

        private final Intent intent;
    }

    /**
     * Field initializers run before this body, so the subscription set, the adapter and its event
     * wrapper already exist when the pipelines start.
     */
    public PlaceListViewModel(WarehouseRepository warehouseRepository, int warehouseId) {
        super();
        Intrinsics.checkNotNullParameter(warehouseRepository, "warehouseRepository");
        BehaviorSubject<Warehouse> newWarehouseSubject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(newWarehouseSubject, "create()");
        this.warehouseSubject = newWarehouseSubject;
        // The query is seeded with an empty string so the first place list gets through. Each new
        // list resubscribes to this subject, which replays its latest text, and an empty query
        // leaves the list unfiltered.
        BehaviorSubject newQuerySubject = BehaviorSubject.create("");
        Intrinsics.checkNotNullExpressionValue(newQuerySubject, "create(\"\")");
        this.querySubject = newQuerySubject;
        // The state stays Disabled until the first filtered list arrives.
        this.warehouseState = new MutableLiveData<>(ViewState.Disabled.INSTANCE);
        Logger2.debug(Intrinsics.stringPlus("WPLVM:init warehouseId=", warehouseId));
        // Subscribing the subject itself forwards every warehouse value into warehouseSubject,
        // along with any completion or error of the source, and the subject replays the latest
        // value to later UI subscribers.
        this.subscriptions.add(warehouseRepository.observeWarehouse(warehouseId).subscribe(newWarehouseSubject));
        // The mapping runs on the computation scheduler, and distinctUntilChanged skips a place
        // list equal to the previous one. switchMap drops the filter stream of an older list once
        // a new list arrives, so only the newest data is filtered. observeOn then moves delivery
        // to the main thread before the adapter is touched.
        this.subscriptions.add(warehouseRepository.observePlaces(warehouseId).subscribeOn(Schedulers.computation()).distinctUntilChanged()
                .map(list -> toPlaceItems(this, list)).switchMap(list -> searchResults(this, list)).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(list -> logLoaded(list)).subscribe(list -> onPlacesLoaded(this, list)));
    }

    private static final List<PlaceUiModel> toPlaceItems(PlaceListViewModel this$0, List<WarehousePlace> it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        return this$0.wrapPlaces(it);
    }

    /**
     * Each query change waits for 500 ms of quiet before filtering, so typing three letters
     * quickly filters only once. Because the subject replays its latest value, a newly arrived
     * list also reaches the adapter only after that delay.
     */
    private static final Observable<List<PlaceUiModel>> searchResults(PlaceListViewModel this$0, List<PlaceUiModel> data) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        return this$0.getQuerySubject().debounce(500L, TimeUnit.MILLISECONDS).map(s -> normalizeQuery(s)).map(s -> applyFilter(this$0, data, s));
    }

    /**
     * Lowercases the text with the device's default locale before it reaches filterPlaces.
     */
    private static final String normalizeQuery(String it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String lowerCase = it.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
        return lowerCase;
    }

    private static final List<PlaceUiModel> applyFilter(PlaceListViewModel this$0, List<PlaceUiModel> data, String q) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(data, "data");
        Intrinsics.checkNotNullExpressionValue(q, "q");
        return this$0.filterPlaces(data, q);
    }

    private static final void logLoaded(List<PlaceUiModel> list) {
        Logger2.log("WPLVM:data loaded " + list.size() + " places");
    }

    /**
     * Runs on the main thread. An empty result posts Enabled and any non-empty result posts Idle;
     * for example, a filter matching 3 of 40 places posts Idle.
     */
    private static final void onPlacesLoaded(PlaceListViewModel this$0, List<PlaceUiModel> it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ItemListAdapter<PlaceUiModel> adapter = this$0.getAdapter();
        Intrinsics.checkNotNullExpressionValue(it, "it");
        adapter.setItems(it);
        this$0.getState().postValue(it.isEmpty() ? ViewState.Enabled.INSTANCE : ViewState.Idle.INSTANCE);
    }

    public final ItemEventAdapter<PlaceUiModel> getPlaces() {
        return this.placesList;
    }

    /**
     * The text takes effect only after the 500 ms debounce in searchResults, not immediately.
     */
    public final void setQuery(String query) {
        Intrinsics.checkNotNullParameter(query, "query");
        this.querySubject.onNext(query);
    }

    public final BehaviorSubject<String> getQuerySubject() {
        return this.querySubject;
    }

    /**
     * Returns the bare list adapter that onPlacesLoaded fills; getPlaces returns the event wrapper
     * built around this same instance.
     */
    public final FixedSpanList<PlaceUiModel> getAdapter() {
        return this.placesAdapter;
    }

    public final MutableLiveData<ViewState> getState() {
        return this.warehouseState;
    }

    public final BehaviorSubject<Warehouse> getWarehouse() {
        return this.warehouseSubject;
    }

    @Override
    protected void onCleared() {
        // Clearing unsubscribes both the warehouse and places pipelines, so the repository streams
        // stop feeding this ViewModel once it is discarded.
        this.subscriptions.clear();
        super.onCleared();
    }

    /**
     * For example, 'A-12' becomes 'a-12' and is passed through TextUtils2.normalize, and only
     * places whose search text contains the result, compared case-sensitively, are kept. A null
     * from normalize returns the input unchanged, and every unfiltered path returns the very same
     * list instance rather than a copy.
     */
    private final List<PlaceUiModel> filterPlaces(List<PlaceUiModel> list, String query) {
        // queries shorter than two characters leave the list unfiltered
        if (query.length() < 2) {
            query = null;
        }
        if (query == null) {
            return list;
        }
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String lowerCase = query.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");
        String normalized = TextUtils2.normalize(lowerCase);
        if (normalized == null) {
            return list;
        }

        List<PlaceUiModel> filtered = new ArrayList<>();
        Iterator<PlaceUiModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            PlaceUiModel place = iterator.next();
            if (StringsKt.contains(place.getSearchText(), normalized, false)) {
                filtered.add(place);
            }
        }
        return filtered;  // Return filtered list of items that contain the normalized search text
    }

    /**
     * Wraps each WarehousePlace in a PlaceUiModel in source order and presizes the result to the
     * size of the input.
     */
    private final List<PlaceUiModel> wrapPlaces(List<WarehousePlace> list) {
        List<PlaceUiModel> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<WarehousePlace> iterator = list.iterator();
        while (iterator.hasNext()) {
            WarehousePlace place = iterator.next();
            items.add(new PlaceUiModel(place));
        }
        return items;
    }

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private final BehaviorSubject<Warehouse> warehouseSubject;

    /**
     * Starts empty with the view_wpdata row layout, and its items are replaced as a whole on each
     * delivery.
     */
    private final FixedSpanList<PlaceUiModel> placesAdapter = new FixedSpanList<>(CollectionsKt.emptyList(), R.layout.view_wpdata);

    private final ItemEventAdapter<PlaceUiModel> placesList = new ItemEventAdapter<>(placesAdapter);

    private final BehaviorSubject<String> querySubject;

    private final MutableLiveData<ViewState> warehouseState;

    public static final class Companion {
        private Companion() {}
    }
}
