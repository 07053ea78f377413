/*
 * Binds the views of the activity_ikp layout to typed fields, so callers reach the pager and the
 * tab strip without repeated lookups. An instance comes from inflate, which inflates the layout
 * and passes its root to bind, or from bind on a root inflated elsewhere; the constructor is
 * private. bind looks up each required view in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. A returned binding therefore means every looked-up id was
 * present and had the expected class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.NonSwipeableViewPager;

public final class ActivityIkpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NonSwipeableViewPager ikpPager;

  @NonNull
  public final TabsBinding tabs;

  private ActivityIkpBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout buttons, @NonNull Button clearIkp,
      @NonNull NonSwipeableViewPager ikpPager, @NonNull FloatingActionButton scanBtn,
      @NonNull Button sendIkp, @NonNull TabsBinding tabs) {
    this.rootView = rootView;
    this.ikpPager = ikpPager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view bind received, already narrowed to CoordinatorLayout, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityIkpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without a container's layout params and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIkpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only supplies layout params,
    // and the addView below does any attaching. With attachToParent true and a null parent, that
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_ikp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIkpBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the missing view's id in `id` for the error below.
    int id;
    missingId: {
      id = R.id.buttons;
      // findChildViewById searches the views below rootView. Its result is cast to the declared
      // type on assignment, so a view with this id but an unrelated class throws
      // ClassCastException instead of reaching the break.
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.clear_ikp;
      Button clearIkp = ViewBindings.findChildViewById(rootView, id);
      if (clearIkp == null) {
        break missingId;
      }

      id = R.id.ikp_pager;
      NonSwipeableViewPager ikpPager = ViewBindings.findChildViewById(rootView, id);
      if (ikpPager == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      FloatingActionButton scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.send_ikp;
      Button sendIkp = ViewBindings.findChildViewById(rootView, id);
      if (sendIkp == null) {
        break missingId;
      }

      id = R.id.tabs;
      View tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }
      // The found view is passed to TabsBinding.bind, and the resulting binding, not the raw view,
      // is what the tabs field stores.
      TabsBinding binding_tabs = TabsBinding.bind(tabs);

      // A root that is not a CoordinatorLayout or a subclass of it throws ClassCastException here,
      // after every lookup has passed.
      return new ActivityIkpBinding((CoordinatorLayout) rootView, buttons, clearIkp, ikpPager,
          scanBtn, sendIkp, binding_tabs);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a layout
    // without clear_ikp yields a message ending in id/clear_ikp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
