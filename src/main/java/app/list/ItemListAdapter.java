package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger2;
import rx.Observable;
import rx.Subscription;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * A list of items, each shown by a view inflated from a layout. The view gets its item through
 * {@link EventSource#bind}; a view that is also an {@link ObserverSink} gets it through onNext too
 * and is unsubscribed when it is rebound or recycled. What a shown view reports through
 * {@link EventSource#getObservableEvent()} comes out of {@link #onItemClick()} with the row's item.
 * Items that are {@link Diffable} are updated with DiffUtil; with stable ids a {@link HashedItem}'s
 * valueHash is its id.
 */
public class ItemListAdapter<T> extends RecyclerView.Adapter<ItemListAdapter.ItemHolder> {

    private final int layout;
    private final PublishSubject<ItemEventAdapter.ItemEvent<T>> events = PublishSubject.create();
    private final Map<RecyclerView.ViewHolder, Subscription> rowSubscriptions = new HashMap<>();
    private final BehaviorSubject<List<T>> itemLists = BehaviorSubject.create();
    private List<T> items;

    public ItemListAdapter(List<? extends T> items, int layout, boolean stableIds) {
        this.items = new ArrayList<>(items);
        itemLists.onNext(this.items);
        this.layout = layout;
        setHasStableIds(stableIds);
    }

    public ItemListAdapter(List<? extends T> items, int layout) {
        this(items, layout, false);
    }

    /** For subclasses that pick the layout per view type. */
    public ItemListAdapter(List<? extends T> items, boolean stableIds) {
        this(items, 0, stableIds);
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** The events of the shown rows, each with its row's item. */
    public Observable<ItemEventAdapter.ItemEvent<T>> onItemClick() {
        return events;
    }

    /** The shown items, first the current list and then each new one. */
    public Observable<List<T>> observeItems() {
        return itemLists;
    }

    /** Replaces the items; when both lists hold Diffable items only the changed rows are redrawn. */
    @SuppressWarnings("unchecked")
    public void setItems(List<? extends T> newItems) {
        final List<T> oldItems = items;
        items = new ArrayList<>(newItems);
        itemLists.onNext(items);
        if (!oldItems.isEmpty() && allDiffable(oldItems) && allDiffable(items)) {
            final List<T> current = items;
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return oldItems.size();
                }

                @Override
                public int getNewListSize() {
                    return current.size();
                }

                @Override
                public boolean areItemsTheSame(int oldPosition, int newPosition) {
                    return ((Diffable<Object>) oldItems.get(oldPosition)).equalsItem(current.get(newPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldPosition, int newPosition) {
                    return ((Diffable<Object>) oldItems.get(oldPosition)).areContentsTheSame(current.get(newPosition));
                }
            }).dispatchUpdatesTo(this);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setData(List<? extends T> newItems) {
        setItems(newItems);
    }

    public void submitList(List<? extends T> newItems) {
        setItems(newItems);
    }

    private static boolean allDiffable(List<?> list) {
        for (Object item : list) {
            if (!(item instanceof Diffable)) {
                return false;
            }
        }
        return true;
    }

    /** The layout of rows of the view type; by default the one given to the constructor. */
    public int getLayoutResource(int viewType) {
        return layout;
    }

    public int getLayoutId(int viewType) {
        return getLayoutResource(viewType);
    }

    /** The view type of the row at the position; 0 unless a subclass shows several kinds of row. */
    public int getItemType(int position) {
        return 0;
    }

    public int getSpanSize(int position) {
        return 1;
    }

    /** -1: the row has no fixed span index. */
    public int getSpanIndex(int position) {
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public long getItemId(int position) {
        T item = items.get(position);
        return item instanceof HashedItem ? ((HashedItem) item).valueHash() : position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return new ItemHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ItemHolder holder, int position) {
        final T item = items.get(position);
        View view = holder.itemView;
        release(holder);
        if (view instanceof EventSource) {
            ((EventSource<T>) view).bind(item);
            Observable<Object> viewEvents = ((EventSource<T>) view).getObservableEvent();
            if (viewEvents != null) {
                rowSubscriptions.put(holder, viewEvents.subscribe(
                        event -> events.onNext(new ItemEventAdapter.ItemEvent<>(item, event)),
                        error -> Logger2.error(error, "Error in row events")));
            }
        }
        if (view instanceof ObserverSink) {
            ((ObserverSink<T>) view).onNext(item);
        }
    }

    @Override
    public void onViewRecycled(ItemHolder holder) {
        release(holder);
    }

    private void release(ItemHolder holder) {
        Subscription subscription = rowSubscriptions.remove(holder);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (holder.itemView instanceof ObserverSink) {
            ((ObserverSink<?>) holder.itemView).unsubscribe();
        }
    }

    /** Holds one row view. */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }
}
