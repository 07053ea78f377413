/*
 * Shows a list of inventories from a source that subclasses supply, narrowed to the warehouse and
 * status that getHandler() reports. refresh runs one pipeline: loadInventories gives a Single of
 * Inventory, toUiModels turns each into an InventoryUiModel, the warehouse filter and then the
 * status filter narrow the list, and on the main thread the empty state is toggled and the items
 * go to inventoryAdapter, which recyclerAdapter wraps for the RecyclerView. onResume starts a load
 * and the click stream, onPause cancels the load, and a swipe reloads. Subclasses provide
 * loadInventories and onItemSelected, and warehouseRepository must be set before a load maps any
 * items.
 */
package inventory.ui;

import app.list.FixedSpanList;
import app.list.ItemEventAdapter;
import app.list.ItemListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.activity.inject.BaseBindingFragment;

import databinding.ViewInventoryBinding;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import repository.WarehouseRepository;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import app.obderen.TopScrollable;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.model.Inventory;
import sk.seldanex.sklad.model.enums.EInventoryStatus;
import sk.seldanex.sklad.model.interfaces.InventoryActions;

import app.util2.ObservableUtils;

/**
 * Base implementation for both local and remote source.
 */
public abstract class BaseInventoryListFragment
    extends BaseBindingFragment<ViewInventoryBinding, InventoryActions>
    implements TopScrollable {

  /**
   * Set from outside through BaseInventoryListFragmentInjector and read only through
   * getWarehouseRepository, which throws while it is still null.
   */
  public WarehouseRepository warehouseRepository;

  /**
   * Backing item list, empty until the first load. showItems replaces its items on every
   * successful refresh, and recyclerAdapter below wraps this same instance, so what showItems sets
   * is what the RecyclerView shows.
   */
  private final FixedSpanList<InventoryUiModel> inventoryAdapter =
      new FixedSpanList<>(CollectionsKt.emptyList(), R.layout.view_inventory);
  /**
   * The adapter given to the RecyclerView in onViewCreated, and the source of the item click
   * events used in onResume.
   */
  private final ItemEventAdapter<InventoryUiModel> recyclerAdapter =
      new ItemEventAdapter<>(inventoryAdapter);

  /**
   * Holds only the list load. refresh and onPause clear it.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Returns a transformer that replaces each loaded list with lists filtered by the warehouse that
   * getHandler() reports; the per-item test is in filterListByWarehouse.
   */
  private final Observable.Transformer<List<InventoryUiModel>, List<InventoryUiModel>> warehouseFilter() {
    return observable -> applyWarehouseFilter(BaseInventoryListFragment.this, observable);
  }

  private static final Observable applyWarehouseFilter(BaseInventoryListFragment this$0, Observable observable) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    // flatMap subscribes to the selected-warehouse stream once per loaded list, so each warehouse
    // value emitted afterwards re-filters that same list without reloading it.
    return observable.flatMap((Func1<List, Observable>) list -> filterByWarehouse(this$0, list));
  }

  private static final Observable filterByWarehouse(BaseInventoryListFragment this$0, final List list) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    return this$0.getHandler().observeSelectedWarehouse().map(integer -> filterListByWarehouse(list, integer));
  }

  /**
   * A null id means no warehouse filter, and the input list itself is returned. Otherwise a new
   * list keeps, in order, the items whose getWarehouseId equals the id: ids [1, 2, 1] with id 1
   * keep the first and third item, and an empty input gives an empty list.
   */
  private static final List filterListByWarehouse(List list, Integer integer) {
    if (integer != null) {
      final int id = integer.intValue();
      Intrinsics.checkNotNullExpressionValue(list, "data");
      ArrayList filtered = new ArrayList();
      Iterator iterator = list.iterator();
      while (iterator.hasNext()) {
        Object element = iterator.next();
        InventoryUiModel item = (InventoryUiModel) element;
        if (item.getWarehouseId() == id) {
          filtered.add(element);
        }
      }
      return filtered;
    } else {
      return list;
    }
  }

  private static final InventoryUiModel getItemFromEvent(ItemEventAdapter.ItemEvent it) {
    return (InventoryUiModel) it.item();
  }

  private static final void logEventError(Throwable t) {
    Logger2.exception(t, "Inventory event error");
  }

  private static final void onRefreshSwipe(BaseInventoryListFragment this$0) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.refresh();
  }

  /**
   * Returns a transformer that maps a loaded list of Inventory to UI models through toUiModels and
   * leaves timing and errors as they are.
   */
  private final Single.Transformer<List<Inventory>, List<InventoryUiModel>> uiModelSingleTransformer() {
    return single -> mapSingleToUi(BaseInventoryListFragment.this, single);
  }

  private static final Single mapSingleToUi(BaseInventoryListFragment this$0, Single single) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    return single.map((Func1<List, List>) list -> toUiModels(this$0, list));
  }

  /**
   * Builds one InventoryUiModel per Inventory, in input order, in a list sized ahead to the input
   * size. The warehouse is looked up by id in the repository, the color comes from
   * InventoryStatusColors, and only Closed items are disabled. An unset repository makes the first
   * lookup throw, which fails the Single and reaches the error log in refresh.
   */
  private static final List toUiModels(BaseInventoryListFragment this$0, List list) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullExpressionValue(list, "data");
    ArrayList uiModels =
        new ArrayList(
            CollectionsKt.collectionSizeOrDefault(list, 10));
    for (Inventory it : (List<Inventory>) list) {
      uiModels.add(
          new InventoryUiModel(
              it.getBatchId(),
              it.getDate(),
              it.getWarehouseId(),
              this$0.getWarehouseRepository().findWarehouse(it.getWarehouseId()),
              it.getStatus(),
              InventoryStatusColors.colorFor(it.getStatus()),
              it.getStatus() != EInventoryStatus.Closed));
    }
    return uiModels;
  }

  /**
   * Runs on resume and on every swipe, and each call restarts the whole load.
   */
  private final void refresh() {
    // Stops the swipe spinner at the start instead of waiting for the load to finish.
    getBinding().swipeRefresh.setRefreshing(false);
    // Cancels any earlier load still running, so an older result cannot overwrite the items of
    // this one later.
    subscriptions.clear();

    final BaseInventoryListFragment fragment = this;
    // Order matters. UI models are built before the filters because the filters read
    // getWarehouseId and getStatus from InventoryUiModel, and observeOn comes before
    // updateEmptyState and showItems because those touch views. An error is logged by doOnError
    // and then swallowed by the empty error callback, so the items shown before stay on screen.
    subscriptions.add(
        loadInventories()
            .doOnSuccess(list -> logSourceLoaded(list))
            .compose(uiModelSingleTransformer())
            .toObservable()
            .compose(warehouseFilter())
            .compose(statusFilter())
            .doOnNext(list -> logRefreshSuccess(list))
            .doOnError(t -> logRefreshError(t))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(list -> updateEmptyState(fragment, list))
            .subscribe(list -> showItems(fragment, list), t -> { }));
  }

  private static final void logSourceLoaded(List data) {
    Logger2.verbose(Intrinsics.stringPlus("AILF:refresh:source:loaded ", data.size()));
  }

  private static final void logRefreshSuccess(List list) {
    Logger2.verbose(Intrinsics.stringPlus("AILF:refresh:success count=", list.size()));
  }

  private static final void logRefreshError(Throwable t) {
    Logger2.error(Intrinsics.stringPlus("AILF:refresh:error ", t.getMessage()));
  }

  private static final void updateEmptyState(BaseInventoryListFragment this$0, List list) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    View view = this$0.getBinding().inventoryListEmptyState;
    Intrinsics.checkNotNullExpressionValue(view, "binding.inventoryListEmptyState");
    // 0 and 8 are View.VISIBLE and View.GONE. The empty-state view shows for a null or empty list
    // and is taken out of the layout otherwise.
    view.setVisibility((list == null ? true : list.isEmpty()) ? 0 : 8);
  }

  private static final void showItems(BaseInventoryListFragment this$0, List it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    ItemListAdapter adapter = this$0.inventoryAdapter;
    Intrinsics.checkNotNullExpressionValue(it, "it");
    // Replaces the whole item set with the filtered list.
    adapter.setItems(it);
  }

  /**
   * Same shape as warehouseFilter and applied after it, but driven by
   * getHandler().observeSelectedStatus().
   */
  private final Observable.Transformer<List<InventoryUiModel>, List<InventoryUiModel>> statusFilter() {
      return observable -> applyStatusFilter(BaseInventoryListFragment.this, observable);
  }

  private static final Observable applyStatusFilter(BaseInventoryListFragment this$0, Observable observable) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      return observable.flatMap((Func1<List, Observable>) list -> filterByStatusObservable(this$0, list));
  }

  private static final Observable filterByStatusObservable(BaseInventoryListFragment this$0, final List list) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    return this$0.getHandler().observeSelectedStatus().map(inventoryStatus -> filterListByStatus(list, inventoryStatus));
  }

  /**
   * A null status keeps every item. Otherwise only items with exactly that enum value stay:
   * selecting Closed among three items, one of them Closed, leaves one.
   */
  private static final List filterListByStatus(List list, EInventoryStatus status) {
      if (status != null) {
        Intrinsics.checkNotNullExpressionValue(list, "data");
        ArrayList filtered = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
          Object element = iterator.next();
          InventoryUiModel item = (InventoryUiModel) element;
          if (item.getStatus() == status) {
            filtered.add(element);
          }
        }
        return filtered;
      } else {
        return list;
      }
  }

  @Override
  public void onPause() {
    // Cancels the running load before the view pauses, so no result arrives while paused; the next
    // onResume loads again.
    this.subscriptions.clear();
    super.onPause();
  }

  /**
   * Reloads, then subscribes to item clicks through addSubscription. That subscription is not held
   * in subscriptions, so onPause does not clear it.
   */
  @Override
  public void onResume() {
    super.onResume();
    refresh();

    // Turns each adapter event into the InventoryUiModel it carries.
    Observable<InventoryUiModel> map = this.recyclerAdapter.onItemEvent().map(BaseInventoryListFragment::getItemFromEvent);
    Intrinsics.checkNotNullExpressionValue(
        map,
        "adapter.onItemEvent()\n  \u2026p { event -> event.item }");
    // Clicks pass through ObservableUtils.throttleClicks before they reach onItemSelected, and
    // errors in this stream are only logged.
    Subscription subscribe =
        ObservableUtils.throttleClicks(map)
            .subscribe(this::onItemSelected, t -> logEventError(t));
    Intrinsics.checkNotNullExpressionValue(
        subscribe,
        "adapter.onItemEvent()\n  \u2026Inventory event error\") }");
    addSubscription(subscribe);
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    ViewInventoryBinding binding = getBinding();
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // 1 is the vertical orientation, which matches the default vertical LinearLayoutManager above.
    binding.recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getContext(), 1));
    binding.recyclerView.setAdapter(getAdapter());
    // A pull-to-refresh runs the same refresh as onResume.
    binding.swipeRefresh.setOnRefreshListener(() -> onRefreshSwipe(BaseInventoryListFragment.this));
  }

  @Override
  public final void scrollToTop() {
    // Jumps to the first row without a smooth scroll.
    getBinding().recyclerView.scrollToPosition(0);
  }

  protected final ItemEventAdapter<InventoryUiModel> getAdapter() {
    return this.recyclerAdapter;
  }

  /**
   * Returns the set repository. While it is unset, throwUninitializedPropertyAccessException
   * throws, so this never returns null.
   */
  public final WarehouseRepository getWarehouseRepository() {
    WarehouseRepository warehouseRepository = this.warehouseRepository;
    if (warehouseRepository != null) {
      return warehouseRepository;
    }
    Intrinsics.throwUninitializedPropertyAccessException("warehouseRepository");
    return null;
  }

  @Override
  protected final ViewInventoryBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attach) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    ViewInventoryBinding inflate = ViewInventoryBinding.inflate(inflater, container, attach);
    Intrinsics.checkNotNullExpressionValue(
        inflate,
        "inflate(inflater, container, attach)");
    return inflate;
  }

  /**
   * Called again on every refresh. The Single it returns is subscribed once per call, and its
   * error is only logged.
   */
  protected abstract Single<List<Inventory>> loadInventories();

  /**
   * Receives the model for each click that passes the throttle in the click subscription made in
   * onResume.
   */
  protected abstract void onItemSelected(InventoryUiModel inventoryUiModel);
}
