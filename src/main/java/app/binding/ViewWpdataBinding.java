/*
 * Binds view_wpdata, whose root is the app's WPDataView, to fields for its wp_id and wp_name
 * texts. inflate takes a non-null parent for layout params and optionally attaches the result.
 * bind requires both texts, reports the first missing id in a NullPointerException, and then casts
 * the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.warehouseplaces.WPDataView;

public final class ViewWpdataBinding implements ViewBinding {
  @NonNull
  private final WPDataView rootView;

  @NonNull
  public final TextView wpId;

  @NonNull
  public final TextView wpName;

  private ViewWpdataBinding(@NonNull WPDataView rootView, @NonNull TextView wpId,
      @NonNull TextView wpName) {
    this.rootView = rootView;
    this.wpId = wpId;
    this.wpName = wpName;
  }

  @Override
  @NonNull
  public WPDataView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWpdataBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. The root is added to it only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_wpdata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWpdataBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the missing view's id in `id` for the error below.
    int id;
    missingId: {
      id = R.id.wp_id;
      // wp_id is searched first, so a layout missing both texts reports wp_id.
      TextView wpId = ViewBindings.findChildViewById(rootView, id);
      if (wpId == null) {
        break missingId;
      }

      id = R.id.wp_name;
      TextView wpName = ViewBindings.findChildViewById(rootView, id);
      if (wpName == null) {
        break missingId;
      }

      // The root must be a WPDataView or a subclass. getRoot then returns it with that type, so
      // callers can use its own methods without casting.
      return new ViewWpdataBinding((WPDataView) rootView, wpId, wpName);
    }
    // For example, a missing wp_name produces a message ending in id/wp_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
