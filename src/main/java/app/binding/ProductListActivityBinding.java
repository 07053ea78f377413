/*
 * Binds the product list screen layout, rooted in a CoordinatorLayout, to typed fields. These
 * cover its add button, list, empty and loading indicators, out-of-sync bar, search field with
 * clear button, swipe-refresh container and toolbar. inflate builds the layout and gives the root
 * to bind, which finds nine required children in a fixed order. bind returns only a binding with
 * every field set. Otherwise it throws with the resource name of the first child it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.NotificationBar;

public final class ProductListActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addProduct;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final EmptyStateView productListEmptySync;

  @NonNull
  public final ProgressBar productListLoading;

  @NonNull
  public final NotificationBar productListOutOfSync;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final AppCompatEditText searchField;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private. The parameter names differ from the field names: addButton is stored as addProduct,
   * clearButton as searchClear and outOfSyncBar as productListOutOfSync. Match them by position
   * when editing.
   */
  private ProductListActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull RecyclerView productList,
      @NonNull EmptyStateView emptyState, @NonNull ProgressBar loadingBar,
      @NonNull NotificationBar outOfSyncBar, @NonNull ImageView clearButton,
      @NonNull AppCompatEditText searchField, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addProduct = addButton;
    this.productList = productList;
    this.productListEmptySync = emptyState;
    this.productListLoading = loadingBar;
    this.productListOutOfSync = outOfSyncBar;
    this.searchClear = clearButton;
    this.searchField = searchField;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and addView runs only when attachToParent is true, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_product_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is overwritten only by lookups that are reached. A layout missing both search_field and
    // toolbar therefore reports only search_field, since the toolbar is looked up after it.
    missingId: {
      id = R.id.add_product;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.product_list;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.product_list_empty_sync;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.product_list_loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.product_list_out_of_sync;
      NotificationBar outOfSyncBar = ViewBindings.findChildViewById(rootView, id);
      if (outOfSyncBar == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.search_field;
      AppCompatEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // The lookup searches the whole subtree below the root, so a required view nested inside
      // another child is found as well.
      id = R.id.swipe_refresh_product_list;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes a CoordinatorLayout root and throws ClassCastException otherwise, after
      // all nine lookups have passed.
      return new ProductListActivityBinding((CoordinatorLayout) rootView, addButton, productList,
          emptyState, loadingBar, outOfSyncBar, clearButton, searchField, swipeRefresh, toolbar);
    }
    // getResourceName gives the package:type/entry form, for example sk.seldanex.sklad:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
