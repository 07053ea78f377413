package app.component;

import sk.seldanex.sklad.activity.BatchListActivity;
import sk.seldanex.sklad.activity.InitializationActivity;
import sk.seldanex.sklad.batch.create.CreateBatchDialogActivity;
import sk.seldanex.sklad.fragment.ActiveBatchListFragment;
import sk.seldanex.sklad.registration.RegistrationActivity;
import sk.seldanex.sklad.settings.LoginActivity;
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

/**
 * One injection method per screen or dialog class. A new activity or fragment needing injection
 * needs its own method here, and the parameter's type decides which class is injected.
 */
public interface ActivityInjector {

    void inject(InitializationActivity activity);

    void inject(LoginActivity activity);

    void inject(RegistrationActivity activity);

    void inject(BatchListActivity activity);

    void inject(CreateBatchDialogActivity activity);

    void inject(ActiveBatchListFragment fragment);

    void inject(InputDialog activity);

    void inject(DialogInputValueActivity activity);

    void inject(SSCCEntryActivity activity);

    void inject(SendBatchDialogActivity activity);

    void inject(ScannedItemsFragment fragment);

    void inject(LotItemsFragment fragment);

    void inject(WarehouseStatusFragment fragment);

    void inject(ScanFragment2 fragment);

    void inject(ScanBatchActivity activity);

    void inject(ZensaZaDialogActivity activity);

    void inject(ScanActivity activity);

    void inject(ItemDetailActivity activity);

    void inject(ObdeRenFragment fragment);
}
