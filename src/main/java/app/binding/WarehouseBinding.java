/*
 * Wraps the activity_warehouse layout, a CoordinatorLayout root with six required children: a
 * swipe-refresh layout, a list, a NotificationBar, a refresh button, an empty state and a loading
 * indicator. inflate builds the tree, optionally attaches it, and hands the root to bind. bind
 * resolves each child by id in a fixed order and throws naming the first one that is absent. The
 * public final fields are set once from bind's results.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.NotificationBar;

public final class WarehouseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found under the swipe_refresh_warehouses id, which is the first lookup in bind.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView warehouseList;

  /**
   * Found under the warehouse_list_out_of_sync id. bind names this view outOfSyncBar.
   */
  @NonNull
  public final NotificationBar warehouseListOutOfSync;

  /**
   * Found under the warehouse_list_refresh id. bind names this view refreshButton.
   */
  @NonNull
  public final FloatingActionButton warehouseListRefresh;

  @NonNull
  public final EmptyStateView warehousesEmptyState;

  @NonNull
  public final ProgressBar warehousesLoading;

  private WarehouseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView warehouseList,
      @NonNull NotificationBar outOfSyncBar, @NonNull FloatingActionButton refreshButton,
      @NonNull EmptyStateView emptyState, @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.warehouseList = warehouseList;
    this.warehouseListOutOfSync = outOfSyncBar;
    this.warehouseListRefresh = refreshButton;
    this.warehousesEmptyState = emptyState;
    this.warehousesLoading = loadingIndicator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarehouseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarehouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so inflate returns the root itself for bind. A true attachToParent requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_warehouse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarehouseBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id tracks the current lookup. If swipe_refresh_warehouses exists but warehouse_list does
    // not, the error below names warehouse_list and nothing after it is searched.
    missingId: {
      id = R.id.swipe_refresh_warehouses;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.warehouse_list;
      RecyclerView warehouseList = ViewBindings.findChildViewById(rootView, id);
      if (warehouseList == null) {
        break missingId;
      }

      id = R.id.warehouse_list_out_of_sync;
      NotificationBar outOfSyncBar = ViewBindings.findChildViewById(rootView, id);
      if (outOfSyncBar == null) {
        break missingId;
      }

      id = R.id.warehouse_list_refresh;
      FloatingActionButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.warehouses_empty_state;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.warehouses_loading;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs last, after all six lookups have passed.
      return new WarehouseBinding((CoordinatorLayout) rootView, swipeRefresh, warehouseList,
          outOfSyncBar, refreshButton, emptyState, loadingIndicator);
    }
    // Converts the failed id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
