/*
 * Binds the activity_manufacture_list layout: a RecyclerView list, an EmptyStateView, a floating
 * add button and an app bar wrapped in its own AppBarBinding. inflate builds the tree and passes
 * its root to bind, which looks up four children in order and throws naming the first missing ID.
 * The app bar's subtree is exposed only through the nested binding, not as a raw view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import appbar.AppBarBinding;
import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;

public final class ManufactureListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton addEntry;

  @NonNull
  public final AppBarBinding appbar;

  @NonNull
  public final RecyclerView manufactureList;

  @NonNull
  public final EmptyStateView manufactureListEmptyState;

  private ManufactureListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addEntryButton, @NonNull AppBarBinding appbar,
      @NonNull RecyclerView manufactureList, @NonNull EmptyStateView manufactureListEmptyState) {
    this.rootView = rootView;
    this.addEntry = addEntryButton;
    this.appbar = appbar;
    this.manufactureList = manufactureList;
    this.manufactureListEmptyState = manufactureListEmptyState;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManufactureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManufactureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_manufacture_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManufactureListBinding bind(@NonNull View rootView) {
    // Binds each required child in turn; the first one missing is reported by its resource name.
    int id;
    // Each miss breaks out with id still set to the ID just tried, so only the first missing view
    // is reported.
    missingId: {
      id = R.id.add_entry;
      FloatingActionButton addEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (addEntryButton == null) {
        break missingId;
      }

      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Runs as soon as the appbar view is found, before manufacture_list and the empty state are
      // checked, so it runs even if a later lookup then fails.
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      id = R.id.manufacture_list;
      RecyclerView manufactureList = ViewBindings.findChildViewById(rootView, id);
      if (manufactureList == null) {
        break missingId;
      }

      id = R.id.manufacture_list_empty_state;
      EmptyStateView manufactureListEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (manufactureListEmptyState == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new ManufactureListBinding((CoordinatorLayout) rootView, addEntryButton, binding_appbar,
          manufactureList, manufactureListEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
