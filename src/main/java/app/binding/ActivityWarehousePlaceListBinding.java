/*
 * Binds the activity_warehouse_place_list layout to public fields for the search_clear image, the
 * search_field input, the toolbar and its subtitle, the wp_empty_state view, the wp_list
 * RecyclerView and the wp_loading indicator. inflate inflates the layout and delegates to bind,
 * which looks up each required view in a fixed order. The first view not found stops the lookups
 * and is reported by id in a NullPointerException. The root must be a CoordinatorLayout, and each
 * view must have the class its field declares or a subclass of it, or bind fails with
 * ClassCastException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;

public final class ActivityWarehousePlaceListBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final TextInputEditText searchField;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final EmptyStateView wpEmptyState;

  @NonNull
  public final RecyclerView wpList;

  @NonNull
  public final ProgressBar wpLoading;

  private ActivityWarehousePlaceListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView searchClear, @NonNull TextInputEditText searchField,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarSubtitle,
      @NonNull TextView toolbarTitle, @NonNull EmptyStateView wpEmptyState,
      @NonNull RecyclerView wpList, @NonNull ProgressBar wpLoading) {
    this.rootView = rootView;
    this.searchClear = searchClear;
    this.searchField = searchField;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.wpEmptyState = wpEmptyState;
    this.wpList = wpList;
    this.wpLoading = wpLoading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarehousePlaceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarehousePlaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and lets the parent supply only layout params. With attachToParent true,
    // the addView below needs a non-null parent or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_warehouse_place_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarehousePlaceListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the missing view's id in `id` for the error below.
    int id;
    missingId: {
      id = R.id.search_clear;
      // A lookup that returns null jumps straight to the error, leaving the later ids unsearched.
      ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search_field;
      // TextInputEditText comes from the Material library. A plain EditText under search_field
      // does not extend it, so it fails the cast on this assignment.
      TextInputEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the AppCompat Toolbar. A layout using the platform android.widget.Toolbar under
      // this id fails the cast here, because neither class extends the other.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The subtitle must be present for bind to succeed, and it is stored in toolbarSubtitle.
      // Callers reach it through that field.
      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      // toolbar_title is required too: if it is absent, bind throws with this id in the message.
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.wp_empty_state;
      // wp_empty_state must be declared as the design module's EmptyStateView or a subclass of it,
      // or this assignment throws ClassCastException.
      EmptyStateView wpEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (wpEmptyState == null) {
        break missingId;
      }

      id = R.id.wp_list;
      RecyclerView wpList = ViewBindings.findChildViewById(rootView, id);
      if (wpList == null) {
        break missingId;
      }

      id = R.id.wp_loading;
      ProgressBar wpLoading = ViewBindings.findChildViewById(rootView, id);
      if (wpLoading == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. A root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new ActivityWarehousePlaceListBinding((CoordinatorLayout) rootView, searchClear,
          searchField, toolbar, toolbarSubtitle, toolbarTitle, wpEmptyState, wpList, wpLoading);
    }
    // For example, a layout without wp_loading produces "Missing required view with ID: " followed
    // by the package name and id/wp_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
