/*
 * Binds the activity_overview_lot layout, with its toolbar, title and subtitle, search field and
 * buttons, tabs and pager. inflate creates the tree, attaches it only on request, and hands the
 * root to bind. bind resolves eleven child views by id in a fixed order and passes them to the
 * private constructor, which fills the public final fields. The root must be a CoordinatorLayout.
 * A failed lookup ends the sequence and reports the id of the view that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.NonSwipeableViewPager;

public final class OverviewLotBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NonSwipeableViewPager scanDocumentPager;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final AppCompatEditText searchField;

  @NonNull
  public final RelativeLayout searchWrapper;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final RelativeLayout titleWrapper;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Only reachable from bind, and only after all eleven lookups have returned non-null views, so
   * every field here is set to a real view.
   */
  private OverviewLotBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NonSwipeableViewPager scanDocumentPager, @NonNull ImageView searchBtn,
      @NonNull ImageView searchClear, @NonNull AppCompatEditText searchField,
      @NonNull RelativeLayout searchWrapper, @NonNull View separator, @NonNull TabLayout tabs,
      @NonNull RelativeLayout titleWrapper, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.scanDocumentPager = scanDocumentPager;
    this.searchBtn = searchBtn;
    this.searchClear = searchClear;
    this.searchField = searchField;
    this.searchWrapper = searchWrapper;
    this.tabs = tabs;
    this.titleWrapper = titleWrapper;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverviewLotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverviewLotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached so the returned view is the layout root, and
    // attaching is done afterwards by addView.
    View root = inflater.inflate(R.layout.activity_overview_lot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverviewLotBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labeled block lets any failed lookup skip the constructor call and drop to the error
    // path, with id still holding the id that failed.
    missingId: {
      // Lookups run top to bottom, so when several views are missing only the first in this order
      // is reported.
      id = R.id.scan_document_pager;
      NonSwipeableViewPager scanDocumentPager = (NonSwipeableViewPager) ViewBindings.findChildViewById(rootView, id);
      if (scanDocumentPager == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageView searchClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search_field;
      AppCompatEditText searchField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_wrapper;
      RelativeLayout searchWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchWrapper == null) {
        break missingId;
      }

      // separator is looked up as a plain View with no cast, and it is still required: if it is
      // missing, bind throws just as it does for the typed children.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title_wrapper;
      RelativeLayout titleWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast of rootView runs only after every child is found, so a root of the wrong type
      // surfaces as a ClassCastException rather than the missing-id error.
      return new OverviewLotBinding((CoordinatorLayout) rootView, scanDocumentPager, searchBtn,
          searchClear, searchField, searchWrapper, separator, tabs, titleWrapper, toolbar,
          toolbarSubtitle, toolbarTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // toolbar yields a message ending in the full name of R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
