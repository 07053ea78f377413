/*
 * Pairs a label resource id with a SyncConfig so the config can be offered as a labelled option.
 * Two items are equal when both the code and the config instance match, and the hash combines the
 * same two values.
 */
package app.settings;

import app.options.LabelledOption;
import app.storage.SyncConfig;
import kotlin.jvm.internal.Intrinsics;

public final class DcsItem implements LabelledOption {

	private final int code;
	private final SyncConfig importConfig;
	public DcsItem(final int code, final SyncConfig config) {
		super();
		Intrinsics.checkNotNullParameter(config, "config");
		this.code = code;
		this.importConfig = config;
	}

	@Override
	public int getLabelRes() {
		return code;
	}

	public final SyncConfig getImportConfig() {
		return importConfig;
	}

	@Override
	public boolean equals(final Object o) {
		boolean b = true;
		if (this == o) {
			return b;
		}
		if (!(o instanceof DcsItem)) {
			return false;
		}
		final DcsItem obj = (DcsItem)o;
		if (code != obj.code) {
			return false;
		}
		if (importConfig != obj.importConfig) {
			b = false;
		}
		return b;
	}

	@Override
	public int hashCode() {
		// For example, code 5 with a config hash of 2 gives 5 * 31 + 2 = 157.
		return (code * 31) + importConfig.hashCode();
	}

	@Override
	public String toString() {
		return "DCSItem[" + importConfig + ']';
	}
}
