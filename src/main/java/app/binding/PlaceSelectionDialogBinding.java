/*
 * Binds the activity_place_selection_dialog layout: clear and dismiss buttons, a place list with
 * its empty and loading views, and a TextInput search field under a LinearLayout root. inflate
 * builds the tree and hands it to bind. bind checks seven child ids in order and passes the found
 * views to the private constructor. A single missing child makes bind throw with that child's
 * resource name, so a binding object always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.TextInput;

public final class PlaceSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final RecyclerView placeList;

  @NonNull
  public final EmptyStateView placeListEmptyState;

  @NonNull
  public final ProgressBar placeListLoading;

  /**
   * Holds the TextInput whose id is place_search.
   */
  @NonNull
  public final TextInput search;

  /**
   * Takes placeListContent as well, so the content FrameLayout must exist before any binding can
   * be built.
   */
  private PlaceSelectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton clearButton, @NonNull MaterialButton dismissButton,
      @NonNull RecyclerView placeList, @NonNull FrameLayout placeListContent,
      @NonNull EmptyStateView placeListEmptyState,
      @NonNull ProgressBar placeListLoading, @NonNull TextInput placeSearch) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.dismissButton = dismissButton;
    this.placeList = placeList;
    this.placeListEmptyState = placeListEmptyState;
    this.placeListLoading = placeListLoading;
    this.search = placeSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns the layout root itself, which bind
    // then receives.
    View root = inflater.inflate(R.layout.activity_place_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceSelectionDialogBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.clear_button;
      MaterialButton clearButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      MaterialButton dismissButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.place_list;
      RecyclerView placeList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (placeList == null) {
        break missingId;
      }

      // place_list_content must be a FrameLayout; if it is absent, bind fails here before the
      // empty-state, loading and search lookups run.
      id = R.id.place_list_content;
      FrameLayout placeListContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (placeListContent == null) {
        break missingId;
      }

      id = R.id.place_list_empty_state;
      EmptyStateView placeListEmptyState = (EmptyStateView) ViewBindings.findChildViewById(rootView, id);
      if (placeListEmptyState == null) {
        break missingId;
      }

      id = R.id.place_list_loading;
      ProgressBar placeListLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (placeListLoading == null) {
        break missingId;
      }

      // The search view is cast to TextInput, so a view of another class under this id throws
      // ClassCastException instead of the missing-id error.
      id = R.id.place_search;
      TextInput placeSearch = (TextInput) ViewBindings.findChildViewById(rootView, id);
      if (placeSearch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point, after all seven children are
      // confirmed.
      return new PlaceSelectionDialogBinding((LinearLayout) rootView, clearButton, dismissButton,
          placeList, placeListContent, placeListEmptyState, placeListLoading, placeSearch);
    }
    // id still holds the last id tried, which is the one that failed; for example, a missing
    // place_list reports the full name of R.id.place_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
