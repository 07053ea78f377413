package app.component;

import app.obderen.ObdeRenFragment;
import app.obderen.LotItemsFragment;
import app.obderen.ScannedItemsFragment;
import app.obderen.WarehouseStatusFragment;
import app.scan.ScanFragment2;

import inventory.ui.DiagnosticFragment;
import inventory.ui.RemoteInventoryListFragment;

import sk.seldanex.sklad.activity.BatchListActivity;
import sk.seldanex.sklad.activity.ConsumptionActivity;
import sk.seldanex.sklad.activity.CreateProductActivity;
import sk.seldanex.sklad.activity.DialogInputValueActivity;
import sk.seldanex.sklad.activity.InitializationActivity;
import sk.seldanex.sklad.activity.InputDialog;
import sk.seldanex.sklad.activity.LotOverviewActivity;
import sk.seldanex.sklad.activity.PrintActivity;
import sk.seldanex.sklad.activity.PrintTemplateEditActivity;
import sk.seldanex.sklad.activity.ScanDocumentActivity;
import sk.seldanex.sklad.activity.WarehouseMovementsActivity;
import sk.seldanex.sklad.activity.WarehouseStatusActivity;
import sk.seldanex.sklad.batch.ScanBatchActivity;
import sk.seldanex.sklad.batch.create.CreateBatchDialogActivity;
import sk.seldanex.sklad.batch.itemdetail.ItemDetailActivity;
import sk.seldanex.sklad.batch.krt.ZensaZaDialogActivity;
import sk.seldanex.sklad.batch.save.SendBatchDialogActivity;
import sk.seldanex.sklad.batch.sscc.SSCCEntryActivity;
import sk.seldanex.sklad.documents.AvailableListActivity;
import sk.seldanex.sklad.documents.DocumentListActivity;
import sk.seldanex.sklad.documents.expedition.ExpeditionPathActivity;
import sk.seldanex.sklad.fragment.ActiveBatchListFragment;
import sk.seldanex.sklad.ikp.DialogIKPActivity;
import sk.seldanex.sklad.ikp.IKPActivity;
import sk.seldanex.sklad.internalorder.InternalOrdersActivity;
import sk.seldanex.sklad.inventory.CreateInventoryDialogActivity;
import sk.seldanex.sklad.inventory.InventoryListActivity;
import sk.seldanex.sklad.inventory.detail.InventoryDetailActivity;
import sk.seldanex.sklad.manufacturelist.ManufactureListActivity;
import sk.seldanex.sklad.manufacturelist.ScanManufactureActivity;
import sk.seldanex.sklad.menu.FavoritesEditorDialogActivity;
import sk.seldanex.sklad.menu.MenuActivity;
import sk.seldanex.sklad.places.PlaceHelpActivity;
import sk.seldanex.sklad.print.ZPLOverviewActivity;
import sk.seldanex.sklad.productlist.ProductDetailActivity;
import sk.seldanex.sklad.productlist.ProductListActivity;
import sk.seldanex.sklad.productlist.ProductPickerDialogActivity;
import sk.seldanex.sklad.registration.RegistrationActivity;
import sk.seldanex.sklad.requisitions.RequisitionsActivity;
import sk.seldanex.sklad.scanner.ScanActivity;
import sk.seldanex.sklad.settings.LoginActivity;
import sk.seldanex.sklad.warehouse.WarehouseActivity;
import sk.seldanex.sklad.warehouseplaces.ItemValidationDialogActivity;
import sk.seldanex.sklad.warehouseplaces.PlaceSelectorDialogActivity;
import sk.seldanex.sklad.warehouseplaces.WarehousePlaceDetailActivity;
import sk.seldanex.sklad.warehouseplaces.WarehousePlaceListActivity;
import sk.seldanex.sklad.warehouseplaces.validation.DocumentItemValidationDialogActivity;

/**
 * One injection method per screen or dialog class. A new activity or fragment needing injection
 * needs its own method here, and the parameter's type decides which class is injected.
 */
public interface ActivityInjector {

    void injectInitializationActivity(InitializationActivity activity);

    /**
     * Injects ActiveBatchListFragment only; other fragments need their own methods.
     */
    void injectFragment(ActiveBatchListFragment fragment);

    void injectPrintActivity(PrintActivity activity);

    void injectScanActivity(ScanActivity activity);

    void injectSSCCEntryActivity(SSCCEntryActivity activity);

    void injectPlaceHelpActivity(PlaceHelpActivity activity);

    void injectIKPActivity(IKPActivity activity);

    void injectDialogInputValueActivity(DialogInputValueActivity activity);

    void injectScanBatchActivity(ScanBatchActivity activity);

    void injectZensaZaDialogActivity(ZensaZaDialogActivity activity);

    /**
     * The parameter type, DiagnosticFragment, determines what this injects, whatever the method
     * name says.
     */
    void injectWarehouseStatusDelegate(DiagnosticFragment fragment);

    void injectScanManufactureActivity(ScanManufactureActivity activity);

    void injectWarehouseMovementsActivity(WarehouseMovementsActivity activity);

    void injectCreateInventoryDialogActivity(CreateInventoryDialogActivity activity);

    void injectWarehouseStatusActivity(WarehouseStatusActivity activity);

    void injectManufactureListActivity(ManufactureListActivity activity);

    void injectInternalOrdersActivity(InternalOrdersActivity activity);

    void injectItemDetailActivity(ItemDetailActivity activity);

    void injectScanFragment(ScanFragment2 fragment);

    void injectRegistrationActivity(RegistrationActivity activity);

    void injectWarehousePlaceListActivity(WarehousePlaceListActivity activity);

    void injectProductListActivity(ProductListActivity activity);

    void injectDocumentListActivity(DocumentListActivity activity);

    void injectScanDocumentActivity(ScanDocumentActivity activity);

    void injectAvailableListActivity(AvailableListActivity activity);

    void injectWarehousePlaceDetailActivity(WarehousePlaceDetailActivity activity);

    void injectBatchListActivity(BatchListActivity activity);

    void injectCreateBatchDialogActivity(CreateBatchDialogActivity activity);

    void injectLoginActivity(LoginActivity activity);

    void injectProductDetailActivity(ProductDetailActivity activity);

    void injectMenuActivity(MenuActivity activity);

    void injectLotOverviewActivity(LotOverviewActivity activity);

    void injectPlaceSelectorDialogActivity(PlaceSelectorDialogActivity activity);

    void injectScannedItemsFragment(ScannedItemsFragment fragment);

    void injectExpeditionPathActivity(ExpeditionPathActivity activity);

    void injectPrintTemplateEditActivity(PrintTemplateEditActivity activity);

    void injectCreateProductActivity(CreateProductActivity activity);

    void injectDocumentItemValidationDialogActivity(DocumentItemValidationDialogActivity activity);

    void injectWarehouseActivity(WarehouseActivity activity);

    void injectConsumptionActivity(ConsumptionActivity activity);

    void injectRemoteInventoryListFragment(RemoteInventoryListFragment fragment);

    /**
     * Injects WarehouseStatusFragment; it is separate from the DiagnosticFragment method above.
     */
    void injectWarehouseDelegate(WarehouseStatusFragment fragment);

    void injectLotItemsFragment(LotItemsFragment fragment);

    void injectInventoryDetailActivity(InventoryDetailActivity activity);

    void injectItemValidationDialogActivity(ItemValidationDialogActivity activity);

    void injectFavoritesEditorDialogActivity(FavoritesEditorDialogActivity activity);

    void injectRequisitionsActivity(RequisitionsActivity activity);

    void injectZPLOverviewActivity(ZPLOverviewActivity activity);

    /**
     * InputDialog is passed as the activity argument, like the other dialog activities here.
     */
    void injectInputDialog(InputDialog activity);

    void injectObdeRenFragment(ObdeRenFragment fragment);

    void injectInventoryListActivity(InventoryListActivity activity);

    void injectDialogIKPActivity(DialogIKPActivity activity);

    void injectSendBatchDialogActivity(SendBatchDialogActivity activity);

    void injectProductPickerDialogActivity(ProductPickerDialogActivity activity);
}
