package batch.viewmodel;

import androidx.arch.core.util.Function;

import sk.seldanex.sklad.model.Batch;

/**
 * Maps a batch to whether it is missing.
 */
public final class BatchNullMapper<I, O> implements Function {

	/**
	 * Returns true when the batch is null, meaning no batch yet.
	 */
	@Override
	public final Object apply(Object dependencies) {
		return (((Batch)dependencies) == null);
	}
}
