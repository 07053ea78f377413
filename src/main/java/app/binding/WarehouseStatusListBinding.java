/*
 * Gives typed access to the warehouse status layout, whose FrameLayout root holds a list, a
 * loading indicator, and separate empty-state and error-state views. inflate, which takes a parent
 * and an attach flag, passes the root to bind. bind requires all four views below the root and
 * builds the binding only when each is found. Otherwise it throws a NullPointerException naming
 * the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;

public final class WarehouseStatusListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both this field and errorStateView are of type EmptyStateView. They are told apart only by
   * their IDs, wh_status_empty_state and wh_status_error_state.
   */
  @NonNull
  public final EmptyStateView whStatusEmptyState;

  @NonNull
  public final EmptyStateView errorStateView;

  @NonNull
  public final RecyclerView whStatusList;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Since both state views share a type, swapping them here or in the call in bind would compile
   * but show each state in the other's view.
   */
  private WarehouseStatusListBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyStateView emptyStateView, @NonNull EmptyStateView errorStateView,
      @NonNull RecyclerView list, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.whStatusEmptyState = emptyStateView;
    this.errorStateView = errorStateView;
    this.whStatusList = list;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarehouseStatusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_warehouse_status_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarehouseStatusListBinding bind(@NonNull View rootView) {
    int id;
    // Example: if wh_status_list is absent, the break runs after both state views were found. id
    // is R.id.wh_status_list, and the loading view is never searched.
    missingId: {
      id = R.id.wh_status_empty_state;
      EmptyStateView emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.wh_status_error_state;
      EmptyStateView errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }

      id = R.id.wh_status_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.wh_status_loading;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root, matching the return type of getRoot.
      return new WarehouseStatusListBinding((FrameLayout) rootView, emptyStateView, errorStateView,
          list, loadingView);
    }
    // The message is the fixed prefix plus the resource name, for example ending in
    // "id/wh_status_loading".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
