package app.component;

import sk.seldanex.sklad.activity.InitializationActivity;
import sk.seldanex.sklad.registration.RegistrationActivity;
import sk.seldanex.sklad.settings.LoginActivity;
import sk.seldanex.sklad.activity.WarehouseMovementsActivity;
import sk.seldanex.sklad.activity.WarehouseStatusActivity;
import sk.seldanex.sklad.inventory.CreateInventoryDialogActivity;
import sk.seldanex.sklad.inventory.InventoryListActivity;
import sk.seldanex.sklad.inventory.detail.InventoryDetailActivity;
import sk.seldanex.sklad.places.PlaceHelpActivity;
import sk.seldanex.sklad.warehouse.WarehouseActivity;
import sk.seldanex.sklad.warehouseplaces.WarehousePlaceDetailActivity;
import sk.seldanex.sklad.warehouseplaces.WarehousePlaceListActivity;

import inventory.ui.LocalInventoryListFragment;
import inventory.ui.RemoteInventoryListFragment;

/**
 * One injection method per screen or dialog class. A new activity or fragment needing injection
 * needs its own method here, and the parameter's type decides which class is injected.
 */
public interface ActivityInjector {

    void inject(InitializationActivity activity);

    void inject(LoginActivity activity);

    void inject(RegistrationActivity activity);

    void inject(WarehouseStatusActivity activity);

    void inject(WarehouseMovementsActivity activity);

    void inject(WarehouseActivity activity);

    void inject(WarehousePlaceListActivity activity);

    void inject(WarehousePlaceDetailActivity activity);

    void inject(PlaceHelpActivity activity);

    void inject(InventoryListActivity activity);

    void inject(CreateInventoryDialogActivity activity);

    void inject(InventoryDetailActivity activity);

    void inject(LocalInventoryListFragment fragment);

    void inject(RemoteInventoryListFragment fragment);

    void inject(sk.seldanex.sklad.manufacturelist.ManufactureListActivity activity);

    void inject(sk.seldanex.sklad.manufacturelist.ScanManufactureActivity activity);

    void inject(sk.seldanex.sklad.requisitions.RequisitionsActivity activity);

    void inject(sk.seldanex.sklad.activity.ConsumptionActivity activity);

    void inject(sk.seldanex.sklad.internalorder.InternalOrdersActivity activity);

    void inject(sk.seldanex.sklad.activity.BaseCreateProductActivity activity);

    void inject(sk.seldanex.sklad.productlist.ProductListActivity activity);

    void inject(sk.seldanex.sklad.productlist.ProductDetailActivity activity);

    void inject(sk.seldanex.sklad.productlist.ProductPickerDialogActivity activity);

    void inject(sk.seldanex.sklad.print.ZPLOverviewActivity activity);

    void inject(sk.seldanex.sklad.activity.PrintActivity activity);

    void inject(sk.seldanex.sklad.activity.PrintTemplateEditActivity activity);

    void inject(sk.seldanex.sklad.menu.MenuActivity activity);

    void inject(sk.seldanex.sklad.menu.FavoritesEditorDialogActivity activity);

    void inject(sk.seldanex.sklad.activity.WhatsNewActivity activity);
}
