package app.component;

import sk.seldanex.sklad.activity.InitializationActivity;
import sk.seldanex.sklad.registration.RegistrationActivity;
import sk.seldanex.sklad.settings.LoginActivity;

/**
 * One injection method per screen or dialog class. A new activity or fragment needing injection
 * needs its own method here, and the parameter's type decides which class is injected.
 */
public interface ActivityInjector {

    void inject(InitializationActivity activity);

    void inject(LoginActivity activity);

    void inject(RegistrationActivity activity);

    void inject(sk.seldanex.sklad.documents.DocumentListActivity activity);

    void inject(sk.seldanex.sklad.activity.ScanDocumentActivity activity);

    void inject(sk.seldanex.sklad.documents.AvailableListActivity activity);

    void inject(sk.seldanex.sklad.documents.expedition.ExpeditionPathActivity activity);

    void inject(sk.seldanex.sklad.warehouseplaces.validation.DocumentItemValidationDialogActivity activity);

    void inject(sk.seldanex.sklad.warehouseplaces.ItemValidationDialogActivity activity);

    void inject(sk.seldanex.sklad.warehouseplaces.PlaceSelectorDialogActivity activity);

    void inject(sk.seldanex.sklad.ikp.DialogIKPActivity activity);

    void inject(sk.seldanex.sklad.ikp.IKPActivity activity);
}
