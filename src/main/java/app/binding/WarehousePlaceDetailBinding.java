/*
 * Wraps the activity_warehouse_place_detail layout, a CoordinatorLayout root with ten required
 * children. They are a CollapsingToolbarLayout, a toolbar, four text views, a list, a loading bar
 * and two EmptyStateView instances, one under an empty-state id and one under an error-state id.
 * inflate builds the tree, optionally attaches it, and calls bind. bind checks all ten children by
 * id, starting with collapsing_toolbar, and throws naming the first one absent. The public fields
 * are final and set once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;

public final class WarehousePlaceDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarCapacity;

  @NonNull
  public final TextView toolbarDetails;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * This and wpDetailErrorState are both EmptyStateView. They are told apart only by id:
   * wp_detail_empty_state versus wp_detail_error_state.
   */
  @NonNull
  public final EmptyStateView wpDetailEmptyState;

  @NonNull
  public final EmptyStateView wpDetailErrorState;

  @NonNull
  public final RecyclerView wpDetailList;

  @NonNull
  public final ProgressBar wpDetailLoading;

  /**
   * Private. Its argument order matches bind's lookup order, with the root first.
   */
  private WarehousePlaceDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarCapacity, @NonNull TextView toolbarDetails,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle,
      @NonNull EmptyStateView wpDetailEmptyState, @NonNull EmptyStateView wpDetailErrorState,
      @NonNull RecyclerView wpDetailList, @NonNull ProgressBar wpDetailLoading) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarCapacity = toolbarCapacity;
    this.toolbarDetails = toolbarDetails;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.wpDetailEmptyState = wpDetailEmptyState;
    this.wpDetailErrorState = wpDetailErrorState;
    this.wpDetailList = wpDetailList;
    this.wpDetailLoading = wpDetailLoading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarehousePlaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's layout params from XML wait until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarehousePlaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the layout root. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_warehouse_place_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarehousePlaceDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // id holds the id of the lookup in progress. For example, if the collapsing toolbar, toolbar
    // and capacity views exist but toolbar_details does not, three lookups pass and the error
    // names toolbar_details.
    missingId: {
      id = R.id.collapsing_toolbar;
      // collapsing_toolbar is required like the other children, so a layout without it fails on
      // the very first lookup.
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_capacity;
      TextView toolbarCapacity = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCapacity == null) {
        break missingId;
      }

      id = R.id.toolbar_details;
      TextView toolbarDetails = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDetails == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.wp_detail_empty_state;
      EmptyStateView wpDetailEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (wpDetailEmptyState == null) {
        break missingId;
      }

      id = R.id.wp_detail_error_state;
      EmptyStateView wpDetailErrorState = ViewBindings.findChildViewById(rootView, id);
      if (wpDetailErrorState == null) {
        break missingId;
      }

      id = R.id.wp_detail_list;
      RecyclerView wpDetailList = ViewBindings.findChildViewById(rootView, id);
      if (wpDetailList == null) {
        break missingId;
      }

      id = R.id.wp_detail_loading;
      ProgressBar wpDetailLoading = ViewBindings.findChildViewById(rootView, id);
      if (wpDetailLoading == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after all ten lookups succeed, so a wrong root type
      // throws ClassCastException here.
      return new WarehousePlaceDetailBinding((CoordinatorLayout) rootView, collapsingToolbar,
          toolbar, toolbarCapacity, toolbarDetails, toolbarSubtitle, toolbarTitle,
          wpDetailEmptyState, wpDetailErrorState, wpDetailList, wpDetailLoading);
    }
    // Builds the message from the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
