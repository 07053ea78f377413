/*
 * Declares one inject overload for each screen class that takes injection: activities,
 * dialog-style activities and fragments. AppComponent extends this interface, so whatever
 * implements that component has to supply every overload listed here. Java picks the overload at
 * compile time from the argument's declared type. A new screen that needs injection therefore
 * needs its own method here, or a supertype that already has one.
 */
package app.component;

import sk.seldanex.sklad.activity.BatchListActivity;
import sk.seldanex.sklad.activity.InitializationActivity;
import sk.seldanex.sklad.batch.create.CreateBatchDialogActivity;
import sk.seldanex.sklad.fragment.ActiveBatchListFragment;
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
import app.obderen.LotItemsFragment;
import app.obderen.ScannedItemsFragment;
import app.obderen.WarehouseStatusFragment;
import app.scan.ScanFragment2;
import sk.seldanex.sklad.activity.DialogInputValueActivity;
import sk.seldanex.sklad.activity.InputDialog;
import sk.seldanex.sklad.batch.save.SendBatchDialogActivity;
import sk.seldanex.sklad.batch.sscc.SSCCEntryActivity;
import app.obderen.ObdeRenFragment;
import sk.seldanex.sklad.batch.ScanBatchActivity;
import sk.seldanex.sklad.batch.itemdetail.ItemDetailActivity;
import sk.seldanex.sklad.batch.krt.ZensaZaDialogActivity;
import sk.seldanex.sklad.scanner.ScanActivity;

public interface ActivityInjector {

    /**
     * A caller passing `this` from one of these classes binds to its matching overload. Passing
     * the object typed only as a plain Activity or Fragment does not compile, because no overload
     * accepts those types.
     */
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

    /**
     * Fragment overloads sit among the activity ones. Declaration order has no effect on which
     * method a call resolves to.
     */
    void inject(LocalInventoryListFragment fragment);

    void inject(RemoteInventoryListFragment fragment);

    /**
     * Parameter types from here on are mostly written with their full package instead of imported.
     * Both spellings name the same class and resolve the same way.
     */
    void inject(sk.seldanex.sklad.manufacturelist.ManufactureListActivity activity);

    void inject(sk.seldanex.sklad.manufacturelist.ScanManufactureActivity activity);

    void inject(sk.seldanex.sklad.requisitions.RequisitionsActivity activity);

    void inject(sk.seldanex.sklad.activity.ConsumptionActivity activity);

    void inject(sk.seldanex.sklad.internalorder.InternalOrdersActivity activity);

    /**
     * This overload takes a base class, so a subclass without an overload of its own resolves here
     * at compile time. Adding a subclass-specific overload later silently moves those callers to
     * the new method.
     */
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

    void inject(BatchListActivity activity);

    void inject(CreateBatchDialogActivity activity);

    void inject(ActiveBatchListFragment fragment);

    /**
     * InputDialog gets an overload like the activities. The parameter name `activity` has no
     * effect on resolution.
     */
    void inject(InputDialog activity);

    void inject(DialogInputValueActivity activity);

    void inject(SSCCEntryActivity activity);

    void inject(SendBatchDialogActivity activity);

    /**
     * These fragment overloads come from a different package than the activities, but they resolve
     * the same way as every other overload.
     */
    void inject(ScannedItemsFragment fragment);

    void inject(LotItemsFragment fragment);

    void inject(WarehouseStatusFragment fragment);

    void inject(ScanFragment2 fragment);

    void inject(ScanBatchActivity activity);

    void inject(ZensaZaDialogActivity activity);

    void inject(ScanActivity activity);

    void inject(ItemDetailActivity activity);

    void inject(ObdeRenFragment fragment);

    void inject(sk.seldanex.sklad.documents.DocumentListActivity activity);

    void inject(sk.seldanex.sklad.activity.ScanDocumentActivity activity);

    void inject(sk.seldanex.sklad.documents.AvailableListActivity activity);

    void inject(sk.seldanex.sklad.documents.expedition.ExpeditionPathActivity activity);

    void inject(sk.seldanex.sklad.warehouseplaces.validation.DocumentItemValidationDialogActivity activity);

    void inject(sk.seldanex.sklad.warehouseplaces.ItemValidationDialogActivity activity);

    void inject(sk.seldanex.sklad.warehouseplaces.PlaceSelectorDialogActivity activity);

    void inject(sk.seldanex.sklad.ikp.DialogIKPActivity activity);

    /**
     * Removing any overload breaks every caller that passes that screen type. Any implementation
     * of AppComponent must still provide each remaining one.
     */
    void inject(sk.seldanex.sklad.ikp.IKPActivity activity);
}
