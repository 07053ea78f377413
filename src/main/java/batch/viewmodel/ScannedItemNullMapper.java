package batch.viewmodel;

import androidx.arch.core.util.Function;

import sk.seldanex.sklad.model.ScannedItem;

/**
 * Maps a scanned item to whether it is missing.
 */
public final class ScannedItemNullMapper<I, O>
                                            implements Function {

	/**
	 * Returns true when the scanned item is null, meaning no item yet.
	 */
	@Override
	public final Object apply(Object dependencies) {
		return (((ScannedItem)dependencies) == null);
	}
}
