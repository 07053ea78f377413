package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Shows an {@link ItemListAdapter}'s rows and hands on what their views report as
 * {@link ItemEvent}s: the row's item and the view's event. When rows are inserted at the top it
 * asks the list to scroll there.
 */
public class ItemEventAdapter<T> extends RecyclerView.Adapter<ItemListAdapter.ItemHolder> {

    private final ItemListAdapter<T> source;
    private final PublishSubject<Boolean> scrollRequests = PublishSubject.create();

    public ItemEventAdapter(ItemListAdapter<T> source) {
        this.source = source;
        setHasStableIds(source.hasStableIds());
        source.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
                if (positionStart == 0) {
                    scrollRequests.onNext(true);
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    public ItemListAdapter<T> getSource() {
        return source;
    }

    /** Every event of every row, as long as its row is shown. */
    public Observable<ItemEvent<T>> onItemEvent() {
        return source.onItemClick();
    }

    public Observable<ItemEvent<T>> getEvents() {
        return source.onItemClick();
    }

    public Observable<ItemEvent<T>> onItemClick() {
        return source.onItemClick();
    }

    public Observable<ItemEvent<T>> onItemClicks() {
        return source.onItemClick();
    }

    /** Emits when rows were inserted at the top, so the list can scroll up to them. */
    public Observable<Boolean> onRequestScroll() {
        return scrollRequests;
    }

    @Override
    public int getItemCount() {
        return source.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return source.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return source.getItemId(position);
    }

    @Override
    public ItemListAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return source.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemListAdapter.ItemHolder holder, int position) {
        source.onBindViewHolder(holder, position);
    }

    @Override
    public void onViewRecycled(ItemListAdapter.ItemHolder holder) {
        source.onViewRecycled(holder);
    }

    /**
     * What a row's view reported: the row's item and the event object of the view (an action enum
     * or the like; a plain click gives whatever the view maps it to).
     */
    public static final class ItemEvent<T> {
        private final T item;
        private final Object type;

        public ItemEvent(T item, Object type) {
            this.item = item;
            this.type = type;
        }

        public T getItem() {
            return item;
        }

        public T item() {
            return item;
        }

        public T getValue() {
            return item;
        }

        public T getData() {
            return item;
        }

        public Object getType() {
            return type;
        }

        public Object getAction() {
            return type;
        }

        public Object getTag() {
            return type;
        }

        @Override
        public String toString() {
            return "ItemEvent(item=" + item + ", type=" + type + ")";
        }
    }
}
