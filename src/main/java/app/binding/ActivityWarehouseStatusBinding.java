/*
 * Binds the activity_warehouse_status layout to public fields for a search field, an apply-filter
 * button, the app's multi-select spinner, a TabLayout, a MaterialToolbar and a non-swipeable
 * pager. inflate builds the layout and passes its root to bind. bind resolves the six ids in order
 * and throws a NullPointerException naming the first missing one. Otherwise it casts the root to
 * CoordinatorLayout and stores the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.MultiSelectSpinner;
import sk.seldanex.sklad.ui.NonSwipeableViewPager;

public final class ActivityWarehouseStatusBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatEditText searchField;

  @NonNull
  public final MaterialButton statusApplyFilter;

  @NonNull
  public final MultiSelectSpinner statusWarehouseSpinner;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final NonSwipeableViewPager whStatusPager;

  /**
   * Private and fed only by bind, so every argument has already passed its null check.
   */
  private ActivityWarehouseStatusBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatEditText searchField, @NonNull MaterialButton statusApplyFilter,
      @NonNull MultiSelectSpinner statusWarehouseSpinner, @NonNull TabLayout tabs,
      @NonNull MaterialToolbar toolbar, @NonNull NonSwipeableViewPager whStatusPager) {
    this.rootView = rootView;
    this.searchField = searchField;
    this.statusApplyFilter = statusApplyFilter;
    this.statusWarehouseSpinner = statusWarehouseSpinner;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.whStatusPager = whStatusPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarehouseStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarehouseStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens in the separate addView,
    // which throws if asked to attach to a null parent.
    View root = inflater.inflate(R.layout.activity_warehouse_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarehouseStatusBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the missing view's id in `id` for the error below.
    int id;
    missingId: {
      id = R.id.search_field;
      // A plain EditText under search_field fails this cast. A subclass of AppCompatEditText, such
      // as Material's TextInputEditText, passes.
      AppCompatEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.status_apply_filter;
      MaterialButton statusApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (statusApplyFilter == null) {
        break missingId;
      }

      id = R.id.status_warehouse_spinner;
      // MultiSelectSpinner is an app class, so the layout must declare that class or a subclass of
      // it under status_warehouse_spinner.
      MultiSelectSpinner statusWarehouseSpinner = ViewBindings.findChildViewById(rootView, id);
      if (statusWarehouseSpinner == null) {
        break missingId;
      }

      id = R.id.tabs;
      // The tabs view must be a Material TabLayout or a subclass; any other class under this id
      // throws ClassCastException on assignment.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // MaterialToolbar extends the AppCompat Toolbar. An AppCompat Toolbar that is not a
      // MaterialToolbar fails this cast.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wh_status_pager;
      // The pager is the app's NonSwipeableViewPager, and the view under wh_status_pager must have
      // that type.
      NonSwipeableViewPager whStatusPager = ViewBindings.findChildViewById(rootView, id);
      if (whStatusPager == null) {
        break missingId;
      }

      // The root cast runs last. A non-CoordinatorLayout root throws ClassCastException even
      // though all six lookups succeeded.
      return new ActivityWarehouseStatusBinding((CoordinatorLayout) rootView, searchField,
          statusApplyFilter, statusWarehouseSpinner, tabs, toolbar, whStatusPager);
    }
    // For example, a missing status_apply_filter yields a message ending in
    // id/status_apply_filter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
