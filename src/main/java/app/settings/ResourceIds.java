package app.settings;

/**
 * Icon of the import confirmation dialog in SettingsViewModel.
 */
public final class ResourceIds {

	public static final int layoutId = sk.seldanex.sklad.R.drawable.ic_warning_red_24dp;

}
