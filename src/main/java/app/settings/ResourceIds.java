package app.settings;

/**
 * Layout resource used by the import confirmation dialog in SettingsViewModel.
 */
public final class ResourceIds {

	public static final int layoutId = 2131165369;

}
