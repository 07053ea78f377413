/*
 * Gives typed access to the views of the add-product layout, so callers need no ID lookups of
 * their own. Both inflate overloads end in bind, which checks in turn for the app bar, the content
 * view and the scan frame below the root. It binds the app bar and the content view through their
 * own binding classes. Only the content binding and the root are kept as fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import appbar.AppBarBinding;
import sk.seldanex.sklad.R;

public final class AddProductBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProductAddBinding content;

  private AddProductBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarBinding appbar,
      @NonNull ProductAddBinding content, @NonNull RelativeLayout scanFragmentFrame) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies its layout params. Attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_add_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddProductBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID searched last, so a break out of this block leaves it naming the
    // first required view that was not found.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      AppBarBinding binding_appbar = AppBarBinding.bind(appbar);

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ProductAddBinding binding_content = ProductAddBinding.bind(content);

      id = R.id.scan_fragment_frame;
      RelativeLayout scanFragmentFrame = ViewBindings.findChildViewById(rootView, id);
      if (scanFragmentFrame == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new AddProductBinding((CoordinatorLayout) rootView, binding_appbar, binding_content,
          scanFragmentFrame);
    }
    // getResourceName turns the numeric ID into its full resource name, so a missing content view
    // gives a message ending in "id/content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
