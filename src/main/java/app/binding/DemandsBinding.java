/*
 * Inflates the activity_demands layout, a CoordinatorLayout holding a RecyclerView list, an
 * EmptyStateView, a search field and a toolbar, and exposes those four as typed fields. inflate
 * hands the new root to bind. bind resolves each child by id and either returns the binding or
 * throws for the first id it does not find. Nothing here sets an adapter, text or listener.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;

public final class DemandsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView demandList;

  @NonNull
  public final EmptyStateView demandListEmptyState;

  @NonNull
  public final AppCompatEditText searchField;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private constructor; bind calls it only after all four lookups have returned non-null.
   */
  private DemandsBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView demandList,
      @NonNull EmptyStateView demandListEmptyState, @NonNull AppCompatEditText searchField,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.demandList = demandList;
    this.demandListEmptyState = demandListEmptyState;
    this.searchField = searchField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DemandsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back detached and its root layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params for the root. Attaching is handled by the
    // check below, so bind always receives this layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_demands, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemandsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error message below.
    int id;
    missingId: {
      id = R.id.demand_list;
      RecyclerView demandList = ViewBindings.findChildViewById(rootView, id);
      if (demandList == null) {
        break missingId;
      }

      id = R.id.demand_list_empty_state;
      EmptyStateView demandListEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (demandListEmptyState == null) {
        break missingId;
      }

      id = R.id.search_field;
      AppCompatEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DemandsBinding((CoordinatorLayout) rootView, demandList, demandListEmptyState,
          searchField, toolbar);
    }
    // For example, a layout lacking search_field fails only after demand_list and
    // demand_list_empty_state were found, and the message names the search_field resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
