/*
 * Holds a warehouse list screen's rows and view state. On construction it subscribes, on the
 * computation scheduler, to the repository's warehouse stream: each list is logged, joined with a
 * freshly fetched place map into WarehouseItem rows, and placed into the list adapter on the main
 * thread, with the state updated. refreshData runs the provider's warehouse loader through the
 * same join but only replaces the rows. The stream's subscription sits in a CompositeSubscription
 * cleared in onCleared, and WarehouseViewModelFactory builds the model from an activity's
 * component.
 */
package warehouse.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.component.AppComponent;

import repository.WarehouseRepository;

import app.extensions.ActivityComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.list.FixedSpanList;
import app.list.ItemEventAdapter;
import app.list.ItemListAdapter;

import logging.Logger2;

import app.registry.ProviderFactory;
import app.registry.UiActionPolicy;

import rx.Completable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.activity.BaseSkladActivity;
import sk.seldanex.sklad.model.Warehouse;
import sk.seldanex.sklad.model.enums.EUIAction;

import app.util2.ViewState;

public final class WarehouseListViewModel extends ViewModel {
    private final ProviderFactory providerFactory;
    private final WarehouseRepository warehouseRepository;
    private final CompositeSubscription subscriptions;
    private final FixedSpanList<WarehouseItem> adapter;
    private final ItemEventAdapter<WarehouseItem> warehouseItems;
    private final MutableLiveData<ViewState> state;

    /**
     * One row: a warehouse, how many places the place map lists for it, and whether the user may
     * open its detail; equality and hashing cover all three.
     */
    public static final class WarehouseItem {
        private final Warehouse warehouse;
        private final int placeCount;
        private final boolean canOpenDetail;

        public WarehouseItem(Warehouse warehouse, int placeCount, boolean canOpenDetail) {
            Intrinsics.checkNotNullParameter(warehouse, "warehouse");
            this.warehouse = warehouse;
            this.placeCount = placeCount;
            this.canOpenDetail = canOpenDetail;
        }

        public final boolean getCanOpenDetail() {
            return this.canOpenDetail;
        }

        public final int getPlaceCount() {
            return this.placeCount;
        }

        public final Warehouse getWarehouse() {
            return this.warehouse;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WarehouseItem)) {
                return false;
            }
            WarehouseItem item = (WarehouseItem) other;
            if (!Intrinsics.areEqual(this.warehouse, item.warehouse)) {
                return false;
            }
            if (this.placeCount != item.placeCount) {
                return false;
            }
            return this.canOpenDetail == item.canOpenDetail;
        }

        @Override
        public int hashCode() {
            // Example: a warehouse hash of 2, placeCount 3 and canOpenDetail true give (2 * 31 +
            // 3) * 31 + 1 = 2016.
            int hashCode = ((this.warehouse.hashCode() * 31) + this.placeCount) * 31;
            int openFlag = this.canOpenDetail ? 1 : 0;
            // The flag adds 1 when true and 0 when false.
            return hashCode + (openFlag != 0 ? 1 : openFlag);
        }

        @Override
        public String toString() {
            return "WHDataModel(warehouse=" + this.warehouse + ", placeCount=" + this.placeCount + ", canOpenDetail=" + this.canOpenDetail + ")";
        }
    }

    public WarehouseListViewModel(ProviderFactory providerFactory, WarehouseRepository warehouseRepository) {
        Intrinsics.checkNotNullParameter(providerFactory, "providerFactory");
        Intrinsics.checkNotNullParameter(warehouseRepository, "warehouseRepository");
        this.providerFactory = providerFactory;
        this.warehouseRepository = warehouseRepository;
        this.subscriptions = new CompositeSubscription();
        // Starts empty with the row layout; the ItemEventAdapter below wraps this same list, so
        // setItems on it changes what getWarehouseItems exposes.
        this.adapter = new FixedSpanList<>(CollectionsKt.emptyList(), R.layout.view_warehouse_item);
        this.warehouseItems = new ItemEventAdapter<>(this.adapter);
        // Disabled until the first list arrives.
        this.state = new MutableLiveData<>(ViewState.Disabled.INSTANCE);
        Logger2.debug("WHVM:init");
        WarehouseListViewModel viewModel = this;
        // flatMapSingle fetches a new place map for every emitted warehouse list; observeOn moves
        // the adapter update to the main thread.
        this.subscriptions.add(warehouseRepository.observeWarehouses().subscribeOn(Schedulers.computation()).doOnNext(list -> logWarehouses(list))
                .flatMapSingle(list -> observedWithPlaces(viewModel, list)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showWarehouses(viewModel, list)));
    }

    private static final void logWarehouses(List<Warehouse> list) {
        Logger2.info("WHVM:observeWarehouses loaded " + list.size() + " warehouses");
    }

    private static final Single<List<WarehouseItem>> observedWithPlaces(WarehouseListViewModel this$0, List<Warehouse> list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "it");
        return this$0.withPlaces(list);
    }

    private static final void showWarehouses(WarehouseListViewModel this$0, List<WarehouseItem> list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ItemListAdapter adapter = this$0.adapter;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        adapter.setItems(list);
        // An empty list posts Enabled, a non-empty one Idle.
        this$0.getState().postValue(list.isEmpty() ? ViewState.Enabled.INSTANCE : ViewState.Idle.INSTANCE);
    }

    private static final Single<List<WarehouseItem>> refreshedWithPlaces(WarehouseListViewModel this$0, List<Warehouse> list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "it");
        return this$0.withPlaces(list);
    }

    private static final void showRefreshedWarehouses(WarehouseListViewModel this$0, List<WarehouseItem> list) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ItemListAdapter adapter = this$0.adapter;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // Unlike showWarehouses, this leaves the view state unchanged.
        adapter.setItems(list);
    }

    private static final void logLoadingError(Throwable e) {
        Logger2.error(e, "WHVM:loading:error");
    }

    private final Single<List<WarehouseItem>> withPlaces(List<Warehouse> warehouses) {
        WarehouseListViewModel viewModel = this;
        // The place map is keyed by warehouse id; toItems runs each time the Single succeeds.
        Single page = this.warehouseRepository.getPlacesByWarehouse().map(map -> toItems(viewModel, warehouses, map));
        Intrinsics.checkNotNullExpressionValue(page, "warehouseRepository.getA\u2026)\n            }\n        }");
        return page;
    }

    private static final List toItems(WarehouseListViewModel this$0, List $this_withPlaces, Map map) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($this_withPlaces, "$this_withPlaces");
        // The policy is asked once per list, so every row gets the same canOpenDetail.
        UiActionPolicy policy = this$0.providerFactory.getUiActionPolicy();
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault($this_withPlaces, 10));
        for (Warehouse warehouse : (List<Warehouse>) $this_withPlaces) {
            List places;
            // A warehouse missing from the map counts 0 places: with map {4: [p1, p2]} and
            // warehouses 4 and 6, the counts are 2 and 0.
            arrayList.add(new WarehouseItem(warehouse,
                    (places = (List) map.get(Integer.valueOf(warehouse.getId()))) == null ? 0 : places.size(),
                    policy.isAllowed(EUIAction.WAREHOUSE_DETAIL)));
        }
        return arrayList;
    }

    @Override
    protected void onCleared() {
        // Unsubscribes the repository stream so it does not outlive the ViewModel; completables
        // from refreshData are not held here and belong to whoever subscribes to them.
        this.subscriptions.clear();
        super.onCleared();
    }

    public static final class WarehouseViewModelFactory implements ViewModelProvider.Factory {
        private final AppComponent container;

        public WarehouseViewModelFactory(BaseSkladActivity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            this.container = ActivityComponent.from(activity);
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // modelClass is only null-checked; the result is always a WarehouseListViewModel built
            // from the activity's container.
            return (T) new WarehouseListViewModel(this.container.getProviderFactory(), this.container.getWarehouseRepository());
        }
    }

    public final ItemEventAdapter<WarehouseItem> getWarehouseItems() {
        return this.warehouseItems;
    }

    public final MutableLiveData<ViewState> getState() {
        return this.state;
    }

    public final Completable refreshData() {
        WarehouseListViewModel viewModel = this;
        // Nothing runs until the returned Completable is subscribed; the adapter update happens on
        // the main thread, and errors are logged by doOnError yet still reach the subscriber.
        Completable completable = this.providerFactory.getWarehouseListLoader().execute().flatMap(list -> refreshedWithPlaces(viewModel, list))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(list -> showRefreshedWarehouses(viewModel, list)).doOnError(e -> logLoadingError(e)).toCompletable();
        Intrinsics.checkNotNullExpressionValue(completable, "providerFactory.loadWare\u2026         .toCompletable()");
        return completable;
    }
}
