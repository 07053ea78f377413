/*
 * Gives typed access to the product picker layout: the list, the dismiss button, the empty-state
 * and loading views, and the search input. inflate produces the root and passes it to bind. bind
 * looks up each required view by ID below the root and builds the binding only when every lookup
 * succeeds. Otherwise it throws a NullPointerException that names the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.TextInput;

public final class ProductPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final EmptyStateView productListEmpty;

  @NonNull
  public final ProgressBar productListLoading;

  @NonNull
  public final TextInput searchInput;

  /**
   * Arguments are matched by position, so the order here must match the call at the end of bind.
   * The parameter names differ from the field names, for example emptyState is stored in
   * productListEmpty.
   */
  private ProductPickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView productList, @NonNull MaterialButton dismissButton,
      @NonNull EmptyStateView emptyState, @NonNull ProgressBar loadingIndicator,
      @NonNull TextInput searchInput) {
    this.rootView = rootView;
    this.productList = productList;
    this.dismissButton = dismissButton;
    this.productListEmpty = emptyState;
    this.productListLoading = loadingIndicator;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here only supplies layout params; attaching happens below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_product_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductPickerBinding bind(@NonNull View rootView) {
    int id;
    // Example: if product_list and product_list_dismiss are found but product_list_empty is not,
    // the break runs with id still set to R.id.product_list_empty. The loading and search lookups
    // are then never made.
    missingId: {
      id = R.id.product_list;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.product_list_dismiss;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.product_list_empty;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.product_list_loading;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The search field is the app's own TextInput type; a view with this ID of any other class
      // would not match what the call is declared to return.
      id = R.id.product_list_search;
      TextInput searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, matching the declared return type of getRoot.
      return new ProductPickerBinding((LinearLayout) rootView, productList, dismissButton,
          emptyState, loadingIndicator, searchInput);
    }
    // The thrown message is the fixed prefix followed by the full resource name, for example one
    // ending in "id/product_list_search".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
