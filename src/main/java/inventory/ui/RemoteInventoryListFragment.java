package inventory.ui;

import android.content.Context;

import app.component.AppComponent;

import f6.h_2;

import java.util.List;

import logging.Logger2;

import app.registry.ProviderFactory;

import app.util.g_2;
import app.util.l_2;

import rx.Single;

import sk.seldanex.sklad.inventory.detail.InventoryDetailActivity;
import sk.seldanex.sklad.model.Inventory;
import sk.seldanex.sklad.model.enums.EUIAction;

/**
 * Remote inventory list.
 */
public final class RemoteInventoryListFragment extends BaseInventoryListFragment {

  public static final Companion Companion = new Companion(null);

  public ProviderFactory providerFactory;

  /**
   * Loads only when INVENTORY_LIST_REMOTE is allowed. Otherwise it logs a warning and succeeds
   * with h_2.d(), so refresh does not reach its error path.
   */
  private static final Single loadRemoteInventories(ProviderFactory providerFactory) {
    if (providerFactory.getPermissions().isAllowed(EUIAction.INVENTORY_LIST_REMOTE)) {
      return providerFactory.getRemoteSource().execute().doOnSuccess(list -> logLoadedRemote(list));
    }

    Logger2.warn("RILF:loadInventoryList:notSupported");
    return Single.just(h_2.d());
  }

  private static final void logLoadedRemote(List list) {
    Logger2.info(l_2.j("RILF:loadInventoryList:success count=", list.size()));
  }

  @Override
  protected Single<List<Inventory>> loadInventories() {
    // getProviderFactory is read here, when the Single is built and not on subscribe, so injection
    // must already have happened.
    Single<List<Inventory>> listSingle =
        Single.just(getProviderFactory())
            .flatMap(
                RemoteInventoryListFragment::loadRemoteInventories);
    l_2.d(
        listSingle,
        "just(providerFactory)\n  \u2026          }\n            }");
    return listSingle;
  }

  /**
   * Remote entries are opened by date and warehouse id. Batch id is not used here.
   */
  @Override
  protected void onItemSelected(InventoryUiModel model) {
    l_2.e(model, "model");
    InventoryDetailActivity.InventoryDetailLauncher launcher = InventoryDetailActivity.launcher;
    Context context = requireContext();
    l_2.d(context, "requireContext()");
    startActivity(launcher.createIntent(context, model.getDate(), model.getWarehouseId()));
  }

  /**
   * Returns the injected field. If bindViews has not injected it, control passes to l_2.n instead.
   */
  public final ProviderFactory getProviderFactory() {
    ProviderFactory providerFactory = this.providerFactory;
    if (providerFactory != null) {
      return providerFactory;
    }
    l_2.n("providerFactory");
    return null;
  }

  @Override
  protected void bindViews(AppComponent component) {
    l_2.e(component, "component");
    component.injectRemoteInventoryListFragment(this);
  }

  public static final class Companion {

    private Companion() {}

    public Companion(g_2 defaultConstructorMarker) {
      this();
    }

    public final RemoteInventoryListFragment create() {
      return new RemoteInventoryListFragment();
    }
  }
}
