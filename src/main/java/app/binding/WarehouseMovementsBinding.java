/*
 * Wraps the activity_warehouse_movements layout, a CoordinatorLayout root with eleven required
 * children. They are three buttons, a LinearLayout, an empty state, a list, two spinners, a search
 * field, a swipe-refresh layout and a toolbar. inflate builds the tree, optionally attaches it,
 * and passes the root to bind. bind resolves the children by id in a fixed order and stops at the
 * first absent one with a NullPointerException that names it. Each field is final, so re-inflating
 * yields a new binding rather than updated fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;

public final class WarehouseMovementsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found under the movement_apply_filter id. bind names this view movementApplyFilterButton.
   */
  @NonNull
  public final MaterialButton movementApplyFilter;

  @NonNull
  public final MaterialButton movementDateFrom;

  @NonNull
  public final MaterialButton movementDateTo;

  @NonNull
  public final LinearLayout movementDatesFilter;

  @NonNull
  public final EmptyStateView movementEmptyState;

  @NonNull
  public final RecyclerView movementList;

  @NonNull
  public final AppCompatSpinner movementTypeSpinner;

  @NonNull
  public final AppCompatEditText searchField;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshMovements;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Found under the warehouse_spinner id, which is the last lookup in bind.
   */
  @NonNull
  public final AppCompatSpinner warehouseSpinner;

  /**
   * Private. It takes the children in the same order bind looks them up, with the root first.
   */
  private WarehouseMovementsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton movementApplyFilterButton,
      @NonNull MaterialButton movementDateFromButton,
      @NonNull MaterialButton movementDateToButton, @NonNull LinearLayout movementDatesFilter,
      @NonNull EmptyStateView movementEmptyState, @NonNull RecyclerView movementList,
      @NonNull AppCompatSpinner movementTypeSpinner, @NonNull AppCompatEditText searchField,
      @NonNull SwipeRefreshLayout swipeRefreshMovements, @NonNull Toolbar toolbar,
      @NonNull AppCompatSpinner warehouseSpinner) {
    this.rootView = rootView;
    this.movementApplyFilter = movementApplyFilterButton;
    this.movementDateFrom = movementDateFromButton;
    this.movementDateTo = movementDateToButton;
    this.movementDatesFilter = movementDatesFilter;
    this.movementEmptyState = movementEmptyState;
    this.movementList = movementList;
    this.movementTypeSpinner = movementTypeSpinner;
    this.searchField = searchField;
    this.swipeRefreshMovements = swipeRefreshMovements;
    this.toolbar = toolbar;
    this.warehouseSpinner = warehouseSpinner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarehouseMovementsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and the root's layout params from XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarehouseMovementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attach false so it returns the layout root that bind expects. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_warehouse_movements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarehouseMovementsBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // A break leaves id at the failed lookup. For example, if the first seven views are present
    // but search_field is absent, the error names search_field and the last three ids are never
    // searched.
    missingId: {
      id = R.id.movement_apply_filter;
      MaterialButton movementApplyFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (movementApplyFilterButton == null) {
        break missingId;
      }

      id = R.id.movement_date_from;
      MaterialButton movementDateFromButton = ViewBindings.findChildViewById(rootView, id);
      if (movementDateFromButton == null) {
        break missingId;
      }

      id = R.id.movement_date_to;
      MaterialButton movementDateToButton = ViewBindings.findChildViewById(rootView, id);
      if (movementDateToButton == null) {
        break missingId;
      }

      id = R.id.movement_dates_filter;
      LinearLayout movementDatesFilter = ViewBindings.findChildViewById(rootView, id);
      if (movementDatesFilter == null) {
        break missingId;
      }

      id = R.id.movement_empty_state;
      EmptyStateView movementEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (movementEmptyState == null) {
        break missingId;
      }

      id = R.id.movement_list;
      RecyclerView movementList = ViewBindings.findChildViewById(rootView, id);
      if (movementList == null) {
        break missingId;
      }

      id = R.id.movement_type_spinner;
      // Both spinners are AppCompatSpinner. A view of another class under either id fails with
      // ClassCastException at assignment, not with the missing-view error.
      AppCompatSpinner movementTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (movementTypeSpinner == null) {
        break missingId;
      }

      // The search_field and toolbar ids also appear in other layouts, but the lookup is limited
      // to rootView's subtree, so each binding gets its own view.
      id = R.id.search_field;
      AppCompatEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_movements;
      SwipeRefreshLayout swipeRefreshMovements = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshMovements == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.warehouse_spinner;
      AppCompatSpinner warehouseSpinner = ViewBindings.findChildViewById(rootView, id);
      if (warehouseSpinner == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed.
      return new WarehouseMovementsBinding((CoordinatorLayout) rootView,
          movementApplyFilterButton, movementDateFromButton, movementDateToButton,
          movementDatesFilter, movementEmptyState, movementList, movementTypeSpinner, searchField,
          swipeRefreshMovements, toolbar, warehouseSpinner);
    }
    // getResourceName can throw Resources.NotFoundException if id is not a resource known to this
    // view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
