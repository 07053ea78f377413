/*
 * Holds the swipe-refresh layout, the recycler view and the empty-state view of the inventory list
 * layout. inflate inflates it and passes its root to bind, which finds the three children by ID
 * and builds the binding, or throws naming the first one missing. Only the lookups are done here;
 * refreshing, list contents and when the empty state shows are left to the code using the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;

/**
 * Binding for fragment_inventory_list, a stocktaking list that refreshes by swiping.
 */
public final class ViewInventoryBinding implements ViewBinding {
    /**
     * Unlike the other bindings here, the root is a FrameLayout; bind casts to it, so a layout
     * with another root type throws ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final EmptyStateView inventoryListEmptyState;

    private ViewInventoryBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull EmptyStateView inventoryListEmptyState) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.inventoryListEmptyState = inventoryListEmptyState;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewInventoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent must be non-null when attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static ViewInventoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_inventory_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewInventoryBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing child view.
        int id;
        missingId: {
            // swipe_refresh is checked before recycler_view, so with both missing the message
            // names swipe_refresh.
            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The lookup result is cast to EmptyStateView on assignment, so a view of another type
            // at this ID throws ClassCastException rather than reaching the null check.
            id = R.id.inventory_list_empty_state;
            EmptyStateView inventoryListEmptyState = ViewBindings.findChildViewById(rootView, id);
            if (inventoryListEmptyState == null) {
                break missingId;
            }

            return new ViewInventoryBinding((FrameLayout) rootView, swipeRefresh, recyclerView, inventoryListEmptyState);
        }
        // Resolves the failed ID to its resource name for the message, e.g. one ending in
        // id/recycler_view when only that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
