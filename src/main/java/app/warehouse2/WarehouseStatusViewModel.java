/*
 * A view model for a warehouse stock screen. The constructor loads the warehouse list once.
 * searchLots cancels any earlier search, shows a loading state, loads statuses through the
 * provider factory's loader, posts the result to statusData, and moves viewState to a state chosen
 * by whether the result is empty. loadLots separately returns place lots flattened into one
 * AdapterPlace per lot. onCleared ends all subscriptions, including a search still running. The
 * nested factory builds the view model from a fragment's or activity's component.
 */
package app.warehouse2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import app.extensions.ActivityComponent;

import app.obderen.WarehouseStatusFragment;

import app.component.AppComponent;

import app.document.ProductRepository;

import app.inventory.AdapterPlace;

import app.util2.ErrorFormatter;
import app.util2.ViewState;

import app.registry.ProviderFactory;

import kotlin.collections.CollectionsKt;

import repository.WarehouseRepository;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Single;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.activity.WarehouseStatusActivity;
import sk.seldanex.sklad.model.LotObject;
import sk.seldanex.sklad.model.PlaceObject;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.WarehouseStatus;
import sk.seldanex.sklad.model.WarehouseStatusData;
import sk.seldanex.sklad.model.enums.EProductStatus;
import sk.seldanex.sklad.model.enums.EUIAction;

public final class WarehouseStatusViewModel extends ViewModel {

    /**
     * Root container: searchSubscriptions is added to it in the constructor, so clearing it in
     * onCleared also ends a running search.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Holds at most one search, because searchLots clears it before adding a new one.
     */
    private final CompositeSubscription searchSubscriptions = new CompositeSubscription();

    private final ProviderFactory providerFactory;

    private final WarehouseRepository warehouseRepository;

    private final ProductRepository productProvider;

    /**
     * Read once in the constructor and never refreshed.
     */
    private final List<Warehouse> warehouses;

    private final MutableLiveData<List<WarehouseStatusData>> statusData = new MutableLiveData<>();

    /**
     * Starts in Disabled (loading) so a new subscriber gets a state at once, before any search has finished.
     */
    private final BehaviorSubject<ViewState> viewState = BehaviorSubject.create(ViewState.Disabled.INSTANCE);

    private final PublishSubject<WarehouseStatus> statusEvents = PublishSubject.create();

    public WarehouseStatusViewModel(ProviderFactory providerFactory,
                                    WarehouseRepository warehouseRepository,
                                    ProductRepository productProvider) {
        super();
        this.providerFactory = providerFactory;
        this.warehouseRepository = warehouseRepository;
        this.productProvider = productProvider;
        this.warehouses = warehouseRepository.getWarehouses();
        // Observers see an empty list rather than no value before the first search; postValue
        // delivers it on the main thread later.
        statusData.postValue(CollectionsKt.emptyList());
        subscriptions.add(searchSubscriptions);
    }

    @Override
    protected void onCleared() {
        subscriptions.clear();
        super.onCleared();
    }

    public final MutableLiveData<List<WarehouseStatusData>> getStatusData() {
        return statusData;
    }

    public final PublishSubject<WarehouseStatus> getStatusEvents() {
        return statusEvents;
    }

    public final BehaviorSubject<ViewState> getViewState() {
        return viewState;
    }

    public final List<Warehouse> getWarehouses() {
        return warehouses;
    }

    /**
     * The policy is checked at call time. If it is denied, the Single emits an empty list without
     * touching the place repository. An empty id array is passed on as null rather than as an
     * empty array.
     */
    public final Single<List<AdapterPlace>> loadLots(Integer[] warehouses, String mat) {
        return providerFactory.getUiActionPolicy().isAllowed(EUIAction.SETTINGS_SYNC_PLACES)
                ? providerFactory.getPlaceRepository().findPlacesByIds(warehouses.length == 0 ? null : warehouses, mat)
                .map(data -> mapPlaces(this, data))
                : Single.just(CollectionsKt.emptyList());
    }

    public final void searchLots(Integer[] warehouses, String query, EProductStatus status) {
        // Clearing first stops an older, slower search from overwriting a newer result. With an
        // empty warehouse array, the earlier search is still cancelled, but nothing loads and
        // viewState keeps its current value.
        searchSubscriptions.clear();
        if (warehouses.length != 0) {
            viewState.onNext(ViewState.Disabled.INSTANCE);
            // The doOn hooks only log; the result and error are handled in subscribe.
            searchSubscriptions.add(providerFactory.getWarehouseStatusLoader()
                    .loadStatuses(status, warehouses, query)
                    .doOnSuccess(WarehouseStatusViewModel::logRefreshSuccess)
                    .doOnError(WarehouseStatusViewModel::logRefreshError)
                    .subscribe(data -> onWarehousesLoaded(this, data), e -> onLoadError(this, e)));
        }
    }

    /**
     * Concatenates each place's lot items in place order, e.g. places with 2 and 3 lots give 5
     * items.
     */
    private static List<AdapterPlace> mapPlaces(WarehouseStatusViewModel viewModel,
                                                List<PlaceObject> data) {
        final ArrayList<AdapterPlace> result = new ArrayList<>();
        for (final PlaceObject item : data) {
            CollectionsKt.addAll(result, viewModel.buildLotItems(item));
        }

        return result;
    }

    /**
     * Builds one item per lot, pairing it with the product found by its mat and the warehouse
     * found by its id. A place with no lots contributes nothing.
     */
    private List<AdapterPlace> buildLotItems(PlaceObject placeItem) {
        final Iterable<LotObject> lots = placeItem.getLotList();
        // initial capacity: the collection's size, or 10 when it is unknown
        final ArrayList<AdapterPlace> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(lots, 10));
        for (final LotObject lotItem : lots) {
            result.add(new AdapterPlace(
                    placeItem,
                    lotItem,
                    productProvider.findProductByMat(lotItem.getMat()),
                    warehouseRepository.findWarehouse(lotItem.getWarehouseId())
            ));
        }
        return result;
    }

    private static void logRefreshSuccess(List<WarehouseStatusData> data) {
        Logger2.debug("WHSVM:refresh:success - " + data.size() + " items");
    }

    private static void logRefreshError(Throwable e) {
        Logger2.error(e, "WHSVM:refresh:error - " + ErrorFormatter.format(e));
    }

    /**
     * An empty result gives Enabled and a non-empty one gives Idle, e.g. 0 rows gives Enabled and
     * 4 rows gives Idle.
     */
    private static void onWarehousesLoaded(final WarehouseStatusViewModel viewModel,
                                           List<WarehouseStatusData> data) {
        viewModel.getStatusData().postValue(data);
        viewModel.getViewState().onNext(data.isEmpty()
                ? ViewState.Enabled.INSTANCE
                : ViewState.Idle.INSTANCE);
    }

    /**
     * The error is already logged by doOnError. Here only the state changes, and statusData keeps
     * its previous rows.
     */
    private static void onLoadError(WarehouseStatusViewModel viewModel, Throwable ignored) {
        viewModel.getViewState().onNext(ViewState.Pending.INSTANCE);
    }

    /**
     * Builds the view model from a fragment's or activity's component so its three dependencies
     * come from that component.
     */
    public static final class ViewModelFactory implements ViewModelProvider.Factory {

        private final AppComponent dependencies;

        public ViewModelFactory(WarehouseStatusFragment fragment) {
            this(ActivityComponent.from(fragment));
        }

        private ViewModelFactory(AppComponent dependencies) {
            this.dependencies = dependencies;
        }

        public ViewModelFactory(WarehouseStatusActivity activity) {
            this(ActivityComponent.from(activity));
        }

        /**
         * modelClass is not checked; the cast assumes the caller asked for this view model.
         */
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            //noinspection unchecked
            return (T) new WarehouseStatusViewModel(
                    dependencies.getProviderFactory(),
                    dependencies.getWarehouseRepository(),
                    dependencies.getProductRepository());
        }
    }

}
