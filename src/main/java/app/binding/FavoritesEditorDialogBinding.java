/*
 * Binds the dialog_favorites_editor layout, exposing a LinearLayout that holds the item views and
 * a submit Button. inflate builds the tree and passes the root to bind, which requires both
 * children and names whichever one is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;

public final class FavoritesEditorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final Button submitButton;

  private FavoritesEditorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemContainer, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesEditorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesEditorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself, which bind expects; attaching happens
    // below only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_favorites_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesEditorDialogBinding bind(@NonNull View rootView) {
    // Binds each required child in turn; the first one missing is reported by its resource name.
    int id;
    // Two lookups in order: if item_container exists but submit does not, id is R.id.submit at the
    // break and the message names it.
    missingId: {
      id = R.id.item_container;
      LinearLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FavoritesEditorDialogBinding((LinearLayout) rootView, itemContainer, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
