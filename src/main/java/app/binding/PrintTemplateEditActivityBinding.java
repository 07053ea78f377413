/*
 * Binds the print template edit layout, rooted in a CoordinatorLayout, to typed fields for its
 * edit fields, their clear buttons, the product name, a scroll container and the print and scan
 * buttons. inflate builds the layout and hands its root to bind. bind checks the root type first,
 * then looks up eighteen required children in a fixed order. The first lookup that returns null
 * ends the search and is named in an exception, so a returned binding always has every field set.
 * The fields only hold references; the views stay in the inflated hierarchy.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import sk.seldanex.module.design.EmptyStateView;
import sk.seldanex.sklad.R;

public final class PrintTemplateEditActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This shares the print_btn id with the print screen binding. Each binding searches only below
   * its own root, so the shared id finds a different view in each layout.
   */
  @NonNull
  public final MaterialButton printButton;

  /**
   * This view is found under print_scan_empty_state, not print_empty_state as in the print screen
   * binding, so the two layouts use different ids for their empty state.
   */
  @NonNull
  public final EmptyStateView emptyState;

  @NonNull
  public final AppCompatEditText printTemplateAmount;

  /**
   * The ScrollView is a required child here, not the root. The root stays the CoordinatorLayout
   * returned by getRoot.
   */
  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final AppCompatEditText printTemplateDmt;

  @NonNull
  public final ImageView printTemplateDmtClearbtn;

  @NonNull
  public final AppCompatEditText printTemplateEanmj;

  @NonNull
  public final AppCompatEditText printTemplateExpdate;

  @NonNull
  public final ImageView printTemplateExpdateClearbtn;

  @NonNull
  public final AppCompatEditText printTemplateLot;

  @NonNull
  public final AppCompatEditText printTemplateMat;

  @NonNull
  public final AppCompatEditText printTemplatePackdate;

  @NonNull
  public final ImageView printTemplatePackdateClearbtn;

  @NonNull
  public final AppCompatEditText printTemplateProddate;

  @NonNull
  public final ImageView printTemplateProddateClearbtn;

  @NonNull
  public final TextView productName;

  @NonNull
  public final AppCompatEditText printTemplateUnit;

  /**
   * This is the last required view. bind reports scan_btn as missing only if all seventeen views
   * before it were found.
   */
  @NonNull
  public final MaterialButton scanBtn;

  /**
   * Private. bind passes the views in the same order it found them, so when adding a view, keep
   * the parameter list, the lookups and this call in step.
   */
  private PrintTemplateEditActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout print, @NonNull MaterialButton printButton,
      @NonNull EmptyStateView emptyState, @NonNull AppCompatEditText amountField,
      @NonNull ScrollView contentScroll, @NonNull AppCompatEditText dmtField,
      @NonNull ImageView dmtClearButton, @NonNull AppCompatEditText eanField,
      @NonNull AppCompatEditText expDateField, @NonNull ImageView expDateClearButton,
      @NonNull AppCompatEditText lotField, @NonNull AppCompatEditText matField,
      @NonNull AppCompatEditText packDateField, @NonNull ImageView packDateClearButton,
      @NonNull AppCompatEditText prodDateField, @NonNull ImageView prodDateClearButton,
      @NonNull TextView productName, @NonNull AppCompatEditText unitField,
      @NonNull MaterialButton scanButton) {
    this.rootView = rootView;
    this.printButton = printButton;
    this.emptyState = emptyState;
    this.printTemplateAmount = amountField;
    this.contentScroll = contentScroll;
    this.printTemplateDmt = dmtField;
    this.printTemplateDmtClearbtn = dmtClearButton;
    this.printTemplateEanmj = eanField;
    this.printTemplateExpdate = expDateField;
    this.printTemplateExpdateClearbtn = expDateClearButton;
    this.printTemplateLot = lotField;
    this.printTemplateMat = matField;
    this.printTemplatePackdate = packDateField;
    this.printTemplatePackdateClearbtn = packDateClearButton;
    this.printTemplateProddate = prodDateField;
    this.printTemplateProddateClearbtn = prodDateClearButton;
    this.productName = productName;
    this.printTemplateUnit = unitField;
    this.scanBtn = scanButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintTemplateEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrintTemplateEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. With attachToParent true, the root is added by addView,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_print_template_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintTemplateEditActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id holding that lookup's id. For example, if the first eleven
    // views are found and print_template_packdate is absent, the twelfth lookup breaks out with id
    // set to R.id.print_template_packdate and the exception names it. The six views after it are
    // not searched.
    missingId: {
      // This cast comes before every lookup, so a root of another type throws ClassCastException
      // before any missing child can be reported.
      CoordinatorLayout print = (CoordinatorLayout) rootView;

      id = R.id.print_btn;
      MaterialButton printButton = ViewBindings.findChildViewById(rootView, id);
      if (printButton == null) {
        break missingId;
      }

      id = R.id.print_scan_empty_state;
      EmptyStateView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.print_template_amount;
      AppCompatEditText amountField = ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }

      id = R.id.print_template_content;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.print_template_dmt;
      AppCompatEditText dmtField = ViewBindings.findChildViewById(rootView, id);
      if (dmtField == null) {
        break missingId;
      }

      id = R.id.print_template_dmt_clearbtn;
      ImageView dmtClearButton = ViewBindings.findChildViewById(rootView, id);
      if (dmtClearButton == null) {
        break missingId;
      }

      id = R.id.print_template_eanmj;
      AppCompatEditText eanField = ViewBindings.findChildViewById(rootView, id);
      if (eanField == null) {
        break missingId;
      }

      id = R.id.print_template_expdate;
      AppCompatEditText expDateField = ViewBindings.findChildViewById(rootView, id);
      if (expDateField == null) {
        break missingId;
      }

      id = R.id.print_template_expdate_clearbtn;
      ImageView expDateClearButton = ViewBindings.findChildViewById(rootView, id);
      if (expDateClearButton == null) {
        break missingId;
      }

      id = R.id.print_template_lot;
      AppCompatEditText lotField = ViewBindings.findChildViewById(rootView, id);
      if (lotField == null) {
        break missingId;
      }

      id = R.id.print_template_mat;
      AppCompatEditText matField = ViewBindings.findChildViewById(rootView, id);
      if (matField == null) {
        break missingId;
      }

      id = R.id.print_template_packdate;
      AppCompatEditText packDateField = ViewBindings.findChildViewById(rootView, id);
      if (packDateField == null) {
        break missingId;
      }

      id = R.id.print_template_packdate_clearbtn;
      ImageView packDateClearButton = ViewBindings.findChildViewById(rootView, id);
      if (packDateClearButton == null) {
        break missingId;
      }

      id = R.id.print_template_proddate;
      AppCompatEditText prodDateField = ViewBindings.findChildViewById(rootView, id);
      if (prodDateField == null) {
        break missingId;
      }

      id = R.id.print_template_proddate_clearbtn;
      ImageView prodDateClearButton = ViewBindings.findChildViewById(rootView, id);
      if (prodDateClearButton == null) {
        break missingId;
      }

      id = R.id.print_template_product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.print_template_unit;
      AppCompatEditText unitField = ViewBindings.findChildViewById(rootView, id);
      if (unitField == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      MaterialButton scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // This line is reached only after all eighteen lookups return views.
      return new PrintTemplateEditActivityBinding((CoordinatorLayout) rootView, print, printButton,
          emptyState, amountField, contentScroll, dmtField, dmtClearButton, eanField, expDateField,
          expDateClearButton, lotField, matField, packDateField, packDateClearButton, prodDateField,
          prodDateClearButton, productName, unitField, scanButton);
    }
    // The failed id is resolved to its resource name for the message only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
