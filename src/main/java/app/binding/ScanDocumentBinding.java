/*
 * Inflates the activity_scan_document layout, a CoordinatorLayout holding a toolbar with title,
 * subtitle and search views, a tab strip, a NonSwipeableViewPager, action buttons and a scan
 * floating button. Both inflate overloads feed the new root to bind. bind resolves seventeen child
 * ids in a fixed order and either builds the binding or throws on the first id it does not find.
 * The fields are final and set once, so a binding keeps referring to the views from that one
 * inflation.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import sk.seldanex.sklad.R;
import sk.seldanex.sklad.ui.NonSwipeableViewPager;

public final class ScanDocumentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Button clearBatch;

  /**
   * paletteBtn is typed as a LinearLayout, not a Button, so callers reach it only through the View
   * and ViewGroup API; paletteText is a separate TextView.
   */
  @NonNull
  public final LinearLayout paletteBtn;

  @NonNull
  public final TextView paletteText;

  @NonNull
  public final FloatingActionButton scanBtn;

  /**
   * bind only checks that this pager exists; it sets no adapter and no link to the tabs.
   */
  @NonNull
  public final NonSwipeableViewPager scanDocumentPager;

  @NonNull
  public final ImageView searchBtn;

  @NonNull
  public final ImageView searchClear;

  @NonNull
  public final AppCompatEditText searchField;

  /**
   * searchWrapper and titleWrapper are RelativeLayout groups; bind changes no visibility, so which
   * of them shows at first comes from the layout.
   */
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
   * Parameter order must match the call in bind. Many parameters share a type: three TextView, two
   * ImageView, two RelativeLayout and two LinearLayout, so a swap still compiles but binds the
   * wrong view.
   */
  private ScanDocumentBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout buttons,
      @NonNull Button clearBatch, @NonNull LinearLayout paletteBtn, @NonNull TextView paletteText,
      @NonNull FloatingActionButton scanBtn, @NonNull NonSwipeableViewPager scanDocumentPager,
      @NonNull ImageView searchBtn, @NonNull ImageView searchClear,
      @NonNull AppCompatEditText searchField, @NonNull RelativeLayout searchWrapper,
      @NonNull View separator, @NonNull TabLayout tabs, @NonNull FrameLayout tabsWrapper,
      @NonNull RelativeLayout titleWrapper, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarSubtitle, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.clearBatch = clearBatch;
    this.paletteBtn = paletteBtn;
    this.paletteText = paletteText;
    this.scanBtn = scanBtn;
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
  public static ScanDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not applied and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns this layout's root rather than the parent, which
    // is what bind must receive.
    View root = inflater.inflate(R.layout.activity_scan_document, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanDocumentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error message below.
    int id;
    // The order is fixed; when several views are missing, the earliest is reported, for example
    // buttons before toolbar_title.
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.clear_batch;
      Button clearBatch = ViewBindings.findChildViewById(rootView, id);
      if (clearBatch == null) {
        break missingId;
      }

      id = R.id.palette_btn;
      LinearLayout paletteBtn = ViewBindings.findChildViewById(rootView, id);
      if (paletteBtn == null) {
        break missingId;
      }

      id = R.id.palette_text;
      TextView paletteText = ViewBindings.findChildViewById(rootView, id);
      if (paletteText == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      FloatingActionButton scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.scan_document_pager;
      NonSwipeableViewPager scanDocumentPager = ViewBindings.findChildViewById(rootView, id);
      if (scanDocumentPager == null) {
        break missingId;
      }

      id = R.id.search_btn;
      ImageView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_clear;
      ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      id = R.id.search_field;
      AppCompatEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_wrapper;
      RelativeLayout searchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (searchWrapper == null) {
        break missingId;
      }

      // separator is looked up as a plain View, so any view type carrying this id passes the
      // check; as with every id here, its absence makes bind throw.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabs_wrapper;
      FrameLayout tabsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (tabsWrapper == null) {
        break missingId;
      }

      id = R.id.title_wrapper;
      RelativeLayout titleWrapper = ViewBindings.findChildViewById(rootView, id);
      if (titleWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_subtitle;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast needs a CoordinatorLayout root; any other type throws ClassCastException after
      // all seventeen lookups succeed.
      return new ScanDocumentBinding((CoordinatorLayout) rootView, buttons, clearBatch, paletteBtn,
          paletteText, scanBtn, scanDocumentPager, searchBtn, searchClear, searchField,
          searchWrapper, separator, tabs, tabsWrapper, titleWrapper, toolbar, toolbarSubtitle,
          toolbarTitle);
    }
    // For example, a layout without tabs_wrapper reports a name such as package:id/tabs_wrapper,
    // because every id before it in the order was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
