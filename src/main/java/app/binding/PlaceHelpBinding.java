/*
 * Binds the activity_place_help layout: a dismiss button, an empty-state view, a list and a
 * loading spinner under a LinearLayout root. inflate creates the tree and passes the root to bind.
 * bind looks up the four children by id in order and builds the binding only when all of them
 * exist; otherwise it throws a NullPointerException naming the first missing id.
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

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;

public final class PlaceHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view whose id is place_help_dismiss.
   */
  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final EmptyStateView placeHelpEmpty;

  /**
   * Holds the view whose id is place_help_list, not an id named list.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar placeHelpLoading;

  private PlaceHelpBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton placeHelpDismiss, @NonNull EmptyStateView placeHelpEmpty,
      @NonNull RecyclerView placeHelpList, @NonNull ProgressBar placeHelpLoading) {
    this.rootView = rootView;
    this.dismissButton = placeHelpDismiss;
    this.placeHelpEmpty = placeHelpEmpty;
    this.list = placeHelpList;
    this.placeHelpLoading = placeHelpLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_place_help, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceHelpBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.place_help_dismiss;
      MaterialButton placeHelpDismiss = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (placeHelpDismiss == null) {
        break missingId;
      }

      id = R.id.place_help_empty;
      EmptyStateView placeHelpEmpty = (EmptyStateView) ViewBindings.findChildViewById(rootView, id);
      if (placeHelpEmpty == null) {
        break missingId;
      }

      id = R.id.place_help_list;
      RecyclerView placeHelpList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (placeHelpList == null) {
        break missingId;
      }

      id = R.id.place_help_loading;
      ProgressBar placeHelpLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (placeHelpLoading == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // four lookups have passed.
      return new PlaceHelpBinding((LinearLayout) rootView, placeHelpDismiss, placeHelpEmpty,
          placeHelpList, placeHelpLoading);
    }
    // The message carries the resource name of the failed id, such as the full name of
    // R.id.place_help_loading when only the spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
