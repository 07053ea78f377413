package app.settings;

import sk.seldanex.sklad.R;

/**
 * String resources of the settings dialogs: the backend labels, the reset and import
 * confirmations and the plain dialog buttons.
 */
public final class DocumentLookup {

    public static final int erpApiLabel = R.string.settings_backend_erp;

    public static final int api2Label = R.string.settings_backend_api2;

    public static final int resetLabel = R.string.settings_reset;

    public static final int resetMessage = R.string.settings_reset_message;

    public static final int importTitle = R.string.settings_import_title;

    public static final int importMessage = R.string.settings_import_message;

    public static final int confirmLabel = R.string.confirm;

    public static final int cancelLabel = R.string.cancel;

    public static final int okText = R.string.ok;

    private DocumentLookup() {
    }
}
