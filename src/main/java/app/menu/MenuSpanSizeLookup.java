/*
 * Tells a GridLayoutManager how many spans each adapter position takes. It reads the view type of
 * that position and, for favorites, the types of the next position and of every earlier one.
 * Full-width rows return spanCount; favorite rows go through countPaddingSpans.
 */
package app.menu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.list.ItemEventAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

/**
 * Section, regular and info rows take the whole row. A favorite takes one span;
 * the last favorite followed by another item also takes the spans left empty in its row.
 */
public final class MenuSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final ItemEventAdapter<?> adapter;
    private final int spanCount;

    public MenuSpanSizeLookup(@NonNull final ItemEventAdapter<?> adapter, final int spanCount) {
        super();
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(final int position) {
        final int viewType = this.adapter.getItemViewType(position);
        // These literals match MenuAdapter's ITEM_ constants; any other type throws.
        switch (viewType) {
            case 1:
                return this.spanCount;
            case 2:
                return this.countPaddingSpans(position);
            case 3:
                return this.spanCount;
            case 99:
                return this.spanCount;
        }
        throw new IllegalArgumentException("invalid type");
    }

    private int countPaddingSpans(final int position) {
        // hasNextItem runs first and && short-circuits, so isLastOfFavorites asks for position + 1
        // only when that position exists.
        final boolean hasNext = this.hasNextItem(position);
        int padding = 0;
        if (hasNext && this.isLastOfFavorites(position)) {
            // IntRange is inclusive, so the scan covers 0 through position. It is repeated on
            // every call, so its cost grows linearly with position.
            final Iterable<Integer> range = new IntRange(0, position);
            final List<Integer> viewTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            final Iterator<Integer> iterator = range.iterator();
            while (iterator.hasNext()) {
                final int index = ((IntIterator) iterator).nextInt();
                viewTypes.add(this.adapter.getItemViewType(index));
            }
            final List<Integer> favoriteTypes = new ArrayList<>();
            for (Integer viewType : viewTypes) {
                if (viewType.intValue() == 2) {
                    favoriteTypes.add(viewType);
                }
            }
            // Example with spanCount 3 and four favorites counted: 4 % 3 is 1, padding is 2, and
            // the last favorite takes 3 spans, filling its row. With three favorites the remainder
            // is 0 and it takes 1 span.
            final int remainder = favoriteTypes.size() % this.spanCount;
            if (remainder != 0) {
                padding = this.spanCount - remainder;
            }
        }
        return 1 + padding;
    }

    private boolean isLastOfFavorites(final int position) {
        return this.adapter.getItemViewType(position + 1) != 2;
    }

    private boolean hasNextItem(final int position) {
        return position < this.adapter.getItemCount() - 1;
    }
}
