/*
 * Binds the print screen layout, rooted in a CoordinatorLayout, to its template dropdown, print
 * button, empty state and preview image. inflate builds the layout and passes the root to bind.
 * bind checks the root type, then looks up the four children in order. It either returns a
 * complete binding or throws, naming the first missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.Dropdown;

public final class PrintActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Dropdown templateDropdown;

  @NonNull
  public final MaterialButton printButton;

  @NonNull
  public final EmptyStateView emptyState;

  @NonNull
  public final ImageView previewImage;

  /**
   * Private, so it is reached only from bind once every lookup has returned a view.
   */
  private PrintActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout print, @NonNull Dropdown templateDropdown,
      @NonNull MaterialButton printButton, @NonNull EmptyStateView emptyState,
      @NonNull ImageView previewImage) {
    this.rootView = rootView;
    this.templateDropdown = templateDropdown;
    this.printButton = printButton;
    this.emptyState = emptyState;
    this.previewImage = previewImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below and happens only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id holding that lookup's id. For example, if the dropdown and
    // print button are found but print_empty_state is absent, the third lookup fails and that name
    // is reported.
    missingId: {
      // This cast runs before any lookup. A root that is not a CoordinatorLayout therefore throws
      // ClassCastException at once, before any child is checked.
      CoordinatorLayout print = (CoordinatorLayout) rootView;

      id = R.id.dropdown_template;
      Dropdown templateDropdown = ViewBindings.findChildViewById(rootView, id);
      if (templateDropdown == null) {
        break missingId;
      }

      id = R.id.print_btn;
      MaterialButton printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.print_empty_state;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.print_preview;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      return new PrintActivityBinding((CoordinatorLayout) rootView, print, templateDropdown,
          printButton, emptyState, previewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
