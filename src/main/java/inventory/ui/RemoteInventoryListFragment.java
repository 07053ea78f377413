/*
 * Lists inventories fetched through the inventory list loader of providerFactory when the UI
 * action policy allows it. A click opens InventoryDetailActivity for the row's date and warehouse
 * id instead of calling the handler. bindViews gives the fragment to the component for field
 * injection, and providerFactory must be set before the first refresh.
 */
package inventory.ui;

import android.content.Context;

import app.component.AppComponent;

import kotlin.collections.CollectionsKt;

import java.util.List;

import logging.Logger2;

import app.registry.ProviderFactory;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rx.Single;

import sk.seldanex.sklad.inventory.detail.InventoryDetailActivity;
import sk.seldanex.sklad.model.Inventory;
import sk.seldanex.sklad.model.enums.EUIAction;

/**
 * Remote inventory list.
 */
public final class RemoteInventoryListFragment extends BaseInventoryListFragment {

  public static final Companion Companion = new Companion(null);

  /**
   * Public so that RemoteInventoryListFragmentInjector can set it.
   */
  public ProviderFactory providerFactory;

  /**
   * Loads only when INVENTORY_LIST_REMOTE is allowed. Otherwise it logs a warning and succeeds
   * with CollectionsKt.emptyList(), so refresh does not reach its error path.
   */
  private static final Single loadRemoteInventories(ProviderFactory providerFactory) {
    if (providerFactory.getUiActionPolicy().isAllowed(EUIAction.INVENTORY_LIST_REMOTE)) {
      // The loader's result passes through unchanged apart from a count log, and its errors go on
      // to the error log in refresh.
      return providerFactory.getInventoryListLoader().execute().doOnSuccess(list -> logLoadedRemote(list));
    }

    Logger2.warn("RILF:loadInventoryList:notSupported");
    return Single.just(CollectionsKt.emptyList());
  }

  private static final void logLoadedRemote(List list) {
    Logger2.info(Intrinsics.stringPlus("RILF:loadInventoryList:success count=", list.size()));
  }

  @Override
  protected Single<List<Inventory>> loadInventories() {
    // Single.just calls getProviderFactory right away, while the policy check and the loader call
    // run only when refresh subscribes.
    Single<List<Inventory>> listSingle =
        Single.just(getProviderFactory())
            .flatMap(
                RemoteInventoryListFragment::loadRemoteInventories);
    Intrinsics.checkNotNullExpressionValue(
        listSingle,
        "just(providerFactory)\n  \u2026          }\n            }");
    return listSingle;
  }

  @Override
  protected void onItemSelected(InventoryUiModel model) {
    Intrinsics.checkNotNullParameter(model, "model");
    // The intent is built only from date and warehouseId, so a row whose batchId is null still
    // opens.
    InventoryDetailActivity.InventoryDetailLauncher launcher = InventoryDetailActivity.InventoryDetailLauncher;
    // requireContext throws when the fragment has no context.
    Context context = requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    startActivity(launcher.createIntent(context, model.getDate(), model.getWarehouseId()));
  }

  /**
   * Returns the injected field. If bindViews has not injected it, control passes to Intrinsics.throwUninitializedPropertyAccessException instead.
   */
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
    // Gives this fragment to the component for field injection, which loadInventories relies on
    // for providerFactory.
    component.inject(this);
  }

  public static final class Companion {

    private Companion() {}

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    public final RemoteInventoryListFragment newInstance() {
      return new RemoteInventoryListFragment();
    }
  }
}
