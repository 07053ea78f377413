/*
 * An item list adapter in which every position's span size equals the configured span count, so
 * each item takes the whole span width. The constructors default to an empty list and to no stable
 * ids.
 */
package app.list;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FixedSpanList<T> extends ItemListAdapter<T> {

	/**
	 * Kept here as well as passed to the superclass; getSpanSize reads this copy.
	 */
	private final int spanCount;

	public FixedSpanList(int spanCount) {
		this(CollectionsKt.emptyList(), spanCount, false);
	}

	public FixedSpanList(List<? extends T> data, int spanCount) {
		this(data, spanCount, false);
	}

	public FixedSpanList(List<? extends T> data, int spanCount, boolean stableId) {
		super(data, spanCount, stableId);
		this.spanCount = spanCount;
	}

	@Override
	public int getSpanSize(int position) {
		return spanCount;
	}

	@Override
	public int getSpanIndex(int position) {
		// Returns -1 for every position, whatever the position is.
		return -1;
	}
}
