/*
 * Lists inventories built from batches of type Inventura that batchRepository loads.
 * loadInventories reads providerFactory, checks the UI action policy, loads the batches and
 * converts each with toInventory, keeping only the ones it turns into a Closed Inventory. A click
 * hands the row's batch id to the handler. bindViews gives the fragment to the AppComponent for
 * field injection, and both fields must be set before the first refresh.
 */
package inventory.ui;

import app.batch3.BatchRepository;

import app.date.DateCalendar;

import app.component.AppComponent;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import app.registry.ProviderFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import rx.subjects.BatchSubject;

import sk.seldanex.sklad.model.Batch;
import sk.seldanex.sklad.model.Inventory;
import sk.seldanex.sklad.model.enums.EDocType;
import sk.seldanex.sklad.model.enums.EInventoryStatus;
import sk.seldanex.sklad.model.enums.EUIAction;

/**
 * Local inventory list.
 */
public final class LocalInventoryListFragment extends BaseInventoryListFragment {

  public static final Companion Companion = new Companion(null);

  /**
   * Public so that LocalInventoryListFragmentInjector can set them; read through the throwing
   * getters below.
   */
  public BatchRepository batchRepository;
  public ProviderFactory providerFactory;

  /**
   * Loads only Inventura batches, and only when INVENTORY_LIST_LOCAL is allowed. Otherwise it logs
   * a warning and succeeds with CollectionsKt.emptyList().
   */
  private static final Single loadLocalInventories(LocalInventoryListFragment this$0, ProviderFactory providerFactory) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    if (providerFactory.getUiActionPolicy().isAllowed(EUIAction.INVENTORY_LIST_LOCAL)) {
      return this$0
          .getBatchRepository()
          .loadBatches(EDocType.Inventura)
          .map(list -> mapBatches(this$0, list))
          .doOnSuccess(list -> logLoadedLocal(list));
    }

    Logger2.warn("LILF:loadInventoryList:notSupported");
    return Single.just(CollectionsKt.emptyList());
  }

  /**
   * Keeps the order of batchList and drops batches for which toInventory returns null, so the list
   * can shrink: three batches with one of status 3 give a one-item list.
   */
  private static final List mapBatches(LocalInventoryListFragment this$0, List batchList) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullExpressionValue(batchList, "batchList");
    ArrayList items = new ArrayList<>();
    for (Object element : batchList) {
      Inventory it = this$0.toInventory((BatchSubject) element);
      if (it != null) {
        items.add(it);
      }
    }
    return items;
  }

  private static final void logLoadedLocal(List list) {
    Logger2.info(Intrinsics.stringPlus("LILF:loadInventoryList:success count=", list.size()));
  }

  /**
   * Only a batch with status 3 becomes an Inventory, always marked Closed, with the batch's id,
   * date and warehouse and the last four arguments null; any other status returns null. A status-3
   * batch without a date throws IllegalArgumentException, which fails the whole load instead of
   * skipping that batch.
   */
  private final Inventory toInventory(BatchSubject batchSubject) {
    int status = batchSubject.getBatch().getStatus();
    Logger2.debug("LILF:toInventory"
            + " batchId="
            + batchSubject.getBatch().getId()
            + " status="
            + status);
    if (status == 3) {
      Long batchId = batchSubject.getBatch().getId();
      DateCalendar date = batchSubject.getBatch().getDate();
      Batch batch = batchSubject.getBatch();
      if (date == null) {
        String message = Intrinsics.stringPlus("Inventory is missing a date. batchId=", batch.getId());
        throw new IllegalArgumentException(message.toString());
      }
      return new Inventory(batchId, date, batch.getWarehouse(), EInventoryStatus.Closed, null, null, null, null);
    }
    return null;
  }

  @Override
  protected Single<List<Inventory>> loadInventories() {
    // getProviderFactory runs right here and throws if the field is unset, while the policy check
    // and the batch load run only when refresh subscribes.
    Single<List<Inventory>> listSingle =
        Single.just(getProviderFactory())
            .flatMap(
                providerFactory -> loadLocalInventories(LocalInventoryListFragment.this, providerFactory));
    Intrinsics.checkNotNullExpressionValue(
        listSingle,
        "just(providerFactory)\n  \u2026          }\n            }");
    return listSingle;
  }

  @Override
  protected void onItemSelected(InventoryUiModel model) {
    Intrinsics.checkNotNullParameter(model, "model");
    // A row without a batch id throws IllegalArgumentException here, so the handler only ever gets
    // a non-null id.
    if (!(model.getBatchId() != null)) {
      throw new IllegalArgumentException("Batch id not available".toString());
    }
    getHandler().onItemClick(model.getBatchId());
  }

  /**
   * Like getProviderFactory below, returns the set field or throws
   * UninitializedPropertyAccessException while it is unset, and never returns null.
   */
  public final BatchRepository getBatchRepository() {
    BatchRepository batchRepository = this.batchRepository;
    if (batchRepository != null) {
      return batchRepository;
    }
    Intrinsics.throwUninitializedPropertyAccessException("batchRepository");
    return null;
  }

  public final ProviderFactory getProviderFactory() {
    ProviderFactory providerFactory = this.providerFactory;
    if (providerFactory != null) {
      return providerFactory;
    }
    Intrinsics.throwUninitializedPropertyAccessException("providerFactory");
    return null;
  }

  @Override
  protected void bindViews(AppComponent component) {
    Intrinsics.checkNotNullParameter(component, "component");
    // Gives this fragment to the component for field injection; loadInventories needs
    // providerFactory and batchRepository set by then.
    component.inject(this);
  }

  public static final class Companion {

    private Companion() {}

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    /**
     * Takes no arguments; the fields are filled later, through bindViews.
     */
    public final LocalInventoryListFragment newInstance() {
      return new LocalInventoryListFragment();
    }
  }
}
